package app.threats.ui;

import android.view.View;

import app.antivirus.core.domain.model.Threat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A tapped row: hands its threat to the adapter's onThreatClick, when the owner has set one.
 */
public final class ThreatClickListener implements View.OnClickListener {
    public final ThreatAdapter.ThreatViewHolder holder;
    public final Threat threat;

    public ThreatClickListener(ThreatAdapter.ThreatViewHolder holder, Threat threat) {
        this.holder = holder;
        this.threat = threat;
    }

    @Override
    public void onClick(View view) {
        Function1<? super Threat, Unit> onThreatClick = holder.adapter().onThreatClick;
        if (onThreatClick != null) {
            onThreatClick.invoke(threat);
        }
    }
}
