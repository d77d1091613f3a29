package com.obvivio.modular.homepage.adp;

/**
 * An article of the car school's article list: the fields of a help question.
 */
public class CarSchool_WenZhangLieBiao_Entity extends CarSchool_HolpEntity {
}
