/*
 * Whether the main body is a company or a person.
 */
package com.brimelor.wallpaper.base

enum class MainBodyType {
    COMPANY,
    PERSONAL
}
