/*
 * Declares a contracts-DSL effect whose scope call turns a Boolean flag into a conditional effect;
 * the suppression allows use of the internal ContractsDsl annotation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl
import kotlin.contracts.ConditionalEffect
import kotlin.contracts.Effect

@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
interface ScopedFlagSource : Effect {
    @ExperimentalContracts
    @ContractsDsl
    fun scope(flag: Boolean): ConditionalEffect
}
