/*
 * Binds a list of Threat records into RecyclerView rows, inflating one cell_threat layout per row.
 * The owner fills the public threats list and sets onThreatClick. onBindViewHolder reads the
 * threat at the row's position and shows its app icon (looked up by package name), its app name,
 * and a risk label whose text and colour come from the threat's risk level. getItemCount follows
 * the list size, so the owner must notify the adapter after changing the list.
 */
package app.threats.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.antivirus.core.domain.model.Threat;
import app.cleaner.booster.presentation.extensions.ViewAnimator;

import com.DU.antivirus.cleaner.boosterapp.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThreatAdapter extends RecyclerView.Adapter {
    
    /**
     * The adapter only reads this list, so whoever changes it must call a notify method
     * afterwards, or the rows go stale.
     */
    public List<Threat> threats = new ArrayList<>();
    
    /**
     * Stays null until the owner assigns it.
     */
    public Function1<? super Threat, Unit> onThreatClick;
    
    /**
     * Looks up the three child views once, when the holder is created, so binding does no view
     * searches.
     */
    public final class ThreatViewHolder extends RecyclerView.ViewHolder {

        public final ImageView appIcon;
        public final TextView appName;
        public final TextView riskLabel;

        public ThreatViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.imageViewAppImage);
            appName = itemView.findViewById(R.id.textViewAppName);
            riskLabel = itemView.findViewById(R.id.textViewRisk);
        }

        /** The adapter that made this holder, whose onThreatClick a row tap reaches. */
        public ThreatAdapter adapter() {
            return ThreatAdapter.this;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThreatAdapter.ThreatViewHolder holder = (ThreatViewHolder) viewHolder;
        Threat threat = this.threats.get(position);
        // A new listener on every bind captures this row's threat, so a recycled holder never
        // reports the threat it showed before.
        holder.itemView.setOnClickListener(new ThreatClickListener(holder, threat));
        View itemView = holder.itemView;
        Context context = itemView.getContext();
        ImageView appIcon = holder.appIcon;
        appIcon.setImageDrawable(ViewAnimator.getAppIcon(context, threat.packageName));
        TextView appName = holder.appName;
        appName.setText(threat.appName);
        // The colour and the title both come from resource ids on the risk level and are resolved
        // against the row's context.
        holder.riskLabel.setTextColor(ContextCompat.getColor(context, threat.riskLevel.colorRes));
        TextView textView = holder.riskLabel;
        textView.setText(context.getString(threat.riskLevel.titleRes));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_threat, parent, false);
        return new ThreatViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.threats.size();
    }

}
