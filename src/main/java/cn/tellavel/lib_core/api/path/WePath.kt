package cn.tellavel.lib_core.api.path

/** A path of lib_core's API and whether a request to it carries the rider's token. */
class WePath(@JvmField val path: String, @JvmField val auth: Boolean)
