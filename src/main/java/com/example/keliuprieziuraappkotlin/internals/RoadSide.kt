/*
 * Six road-side positions, with constant names in lowercase snake case.
 */
package com.example.keliuprieziuraappkotlin.internals

enum class RoadSide {
    left,
    right,
    both,
    left_road_dividing_bar,
    right_road_dividing_bar,
    axis
}
