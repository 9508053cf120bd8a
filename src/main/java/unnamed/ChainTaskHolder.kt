/*
 * Holds a PbManager paired with one ChainTask, both kept private.
 */
package unnamed

class ChainTaskHolder(
    private val pb: PbManager,
    private val chainTask: ChainTask
)
