/*
 * Adapter error code and message, both nullable, exposed to Java as fields.
 */
package com.wj.mobads.manager.model

class AdError(@JvmField val code: String?, @JvmField val msg: String?)
