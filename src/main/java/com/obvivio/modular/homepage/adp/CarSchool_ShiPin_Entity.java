package com.obvivio.modular.homepage.adp;

/**
 * A video of the car school: the fields of a help question.
 */
public class CarSchool_ShiPin_Entity extends CarSchool_HolpEntity {
}
