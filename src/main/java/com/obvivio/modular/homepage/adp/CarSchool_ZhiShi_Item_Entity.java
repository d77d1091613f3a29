package com.obvivio.modular.homepage.adp;

/**
 * A knowledge article of the car school: the fields of a help question.
 */
public class CarSchool_ZhiShi_Item_Entity extends CarSchool_HolpEntity {
}
