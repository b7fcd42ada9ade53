package app.home.state

import app.cpu.scan.CpuScanFragment
import c.d.a.a.o.d

/**
 * Builds the CPU cool-down scan.
 */
object HomeDestination : d<Any?, Any?> {
    override fun a(o: Any?): Any = CpuScanFragment()
}
