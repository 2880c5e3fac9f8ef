/*
 * Three ways a line can be drawn: none, solid or dashed.
 */
package com.telmetia.leopard.enums

enum class LineType {
    NO_LINE, SOLID, DASHED
}
