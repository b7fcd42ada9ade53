/*
 * A singleton that builds a new CpuScanFragment on each call and ignores the FragmentFactory
 * argument.
 */
package app.home.state

import app.cpu.scan.CpuScanFragment
import com.github.terrakok.cicerone.androidx.Creator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/**
 * Builds the CPU cool-down scan.
 */
object HomeDestination : Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment = CpuScanFragment()
}
