/*
 * Watermark edit types; no constants are declared.
 */
package com.brimelor.base.view.stickerview.bean

enum class WaterMarkEditType
