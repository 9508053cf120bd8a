/*
 * Every exhaustive when over this type must handle any value added here.
 */
package com.jallenia.startover_lib.taskchain

/** The screens of the task chain that report when they end. */
enum class TaskType {
    RED_PACKET
}
