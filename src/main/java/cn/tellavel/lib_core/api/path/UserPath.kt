/*
 * Defines the user request paths and gathers them into one list.
 */
package cn.tellavel.lib_core.api.path

object UserPath {

    val USER_INFO = WePath("user/self", true)

    val USER_PATHS = listOf(
        USER_INFO
    )

}
