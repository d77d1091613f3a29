package com.obvivio.fragmentdemo;

/**
 * 自动生成的Class 资源统计
 * 
 */
public final class R {

	public static final class raw {
		public static final int a123 = 0x7f050000;

		public static final int a456 = 0x7f050001;
		public static final int b123 = 0x7f050002;
		public static final int districtfull = 0x7f050003;
		public static final int yinyue = 0x7f050004;
	}

	public static final class string {

		public static final int umssdk_area_lesotho = 0x7f060384;
		public static final int umssdk_area_liberia = 0x7f060385;
		public static final int umssdk_area_libya = 0x7f060386;
		public static final int umssdk_area_liechtenstein = 0x7f060387;
		public static final int umssdk_area_lithuania = 0x7f060388;
		public static final int umssdk_area_luxembourg = 0x7f060389;
		public static final int umssdk_area_madagascar = 0x7f06038a;
		public static final int umssdk_area_malawi = 0x7f06038b;
		public static final int umssdk_area_malaysia = 0x7f06038c;
		public static final int umssdk_area_maldives = 0x7f06038d;
		public static final int umssdk_area_mali = 0x7f06038e;
		public static final int umssdk_area_malta = 0x7f06038f;
		public static final int umssdk_area_marianaislands = 0x7f060390;
		public static final int umssdk_area_martini = 0x7f060391;
		public static final int umssdk_area_mauritius = 0x7f060392;
		public static final int umssdk_area_mexico = 0x7f060393;
		public static final int umssdk_area_moldova = 0x7f060394;
		public static final int umssdk_area_monaco = 0x7f060395;
		public static final int umssdk_area_mongolia = 0x7f060396;
		public static final int umssdk_area_montserratisland = 0x7f060397;
		public static final int umssdk_area_morocco = 0x7f060398;
		public static final int umssdk_area_mozambique = 0x7f060399;
		public static final int umssdk_area_myanmar = 0x7f06039a;
		public static final int umssdk_area_namibia = 0x7f06039b;
		public static final int umssdk_area_nauru = 0x7f06039c;
		public static final int umssdk_area_nepal = 0x7f06039d;
		public static final int umssdk_area_netherlands = 0x7f06039e;
		public static final int umssdk_area_netherlandsantilles = 0x7f06039f;
		public static final int umssdk_area_newzealand = 0x7f0603a0;
		public static final int umssdk_area_nicaragua = 0x7f0603a1;
		public static final int umssdk_area_niger = 0x7f0603a2;
		public static final int umssdk_area_nigeria = 0x7f0603a3;
		public static final int umssdk_area_northkorea = 0x7f0603a4;
		public static final int umssdk_area_norway = 0x7f0603a5;
		public static final int umssdk_area_oman = 0x7f0603a6;
		public static final int umssdk_area_pakistan = 0x7f0603a7;
		public static final int umssdk_area_panama = 0x7f0603a8;
		public static final int umssdk_area_papuanewguinea = 0x7f0603a9;
		public static final int umssdk_area_paraguay = 0x7f0603aa;
		public static final int umssdk_area_peru = 0x7f0603ab;
		public static final int umssdk_area_philippines = 0x7f0603ac;
		public static final int umssdk_area_poland = 0x7f0603ad;
		public static final int umssdk_area_portugal = 0x7f0603ae;
		public static final int umssdk_area_puertorico = 0x7f0603af;
		public static final int umssdk_area_qatar = 0x7f0603b0;
		public static final int umssdk_area_reunion = 0x7f0603b1;
		public static final int umssdk_area_romania = 0x7f0603b2;
		public static final int umssdk_area_russia = 0x7f0603b3;
		public static final int umssdk_area_saintlucia = 0x7f0603b4;
		public static final int umssdk_area_salvatore = 0x7f0603b5;
		public static final int umssdk_area_sanmarino = 0x7f0603b6;
		public static final int umssdk_area_saotomeandprincipe = 0x7f0603b7;
		public static final int umssdk_area_saudiarabia = 0x7f0603b8;
		public static final int umssdk_area_senegal = 0x7f0603b9;
		public static final int umssdk_area_seychelles = 0x7f0603ba;
		public static final int umssdk_area_sierraleone = 0x7f0603bb;
		public static final int umssdk_area_singapore = 0x7f0603bc;
		public static final int umssdk_area_slovakia = 0x7f0603bd;
		public static final int umssdk_area_slovenia = 0x7f0603be;
		public static final int umssdk_area_solomonislands = 0x7f0603bf;
		public static final int umssdk_area_somalia = 0x7f0603c0;
		public static final int umssdk_area_southafrica = 0x7f0603c1;
		public static final int umssdk_area_spain = 0x7f0603c2;
		public static final int umssdk_area_srilanka = 0x7f0603c3;
		public static final int umssdk_area_stvincent = 0x7f0603c4;
		public static final int umssdk_area_stvincentisland = 0x7f0603c5;
		public static final int umssdk_area_sudan = 0x7f0603c6;
		public static final int umssdk_area_suriname = 0x7f0603c7;
		public static final int umssdk_area_swaziland = 0x7f0603c8;
		public static final int umssdk_area_sweden = 0x7f0603c9;
		public static final int umssdk_area_switzerland = 0x7f0603ca;
		public static final int umssdk_area_syria = 0x7f0603cb;
		public static final int umssdk_area_tajikistan = 0x7f0603cc;
		public static final int umssdk_area_tanzania = 0x7f0603cd;
		public static final int umssdk_area_thailand = 0x7f0603ce;
		public static final int umssdk_area_togo = 0x7f0603cf;
		public static final int umssdk_area_tonga = 0x7f0603d0;
		public static final int umssdk_area_trinidadandtobago = 0x7f0603d1;
		public static final int umssdk_area_tunisia = 0x7f0603d2;
		public static final int umssdk_area_turkey = 0x7f0603d3;
		public static final int umssdk_area_turkmenistan = 0x7f0603d4;
		public static final int umssdk_area_uganda = 0x7f0603d5;
		public static final int umssdk_area_ukraine = 0x7f0603d6;
		public static final int umssdk_area_unitedarabemirates = 0x7f0603d7;
		public static final int umssdk_area_unitedkingdom = 0x7f0603d8;
		public static final int umssdk_area_uruguay = 0x7f0603d9;
		public static final int umssdk_area_usa = 0x7f0603da;
		public static final int umssdk_area_uzbekistan = 0x7f0603db;
		public static final int umssdk_area_venezuela = 0x7f0603dc;
		public static final int umssdk_area_vietnam = 0x7f0603dd;
		public static final int umssdk_area_westsamoa = 0x7f0603de;
		public static final int umssdk_area_yemen = 0x7f0603df;
		public static final int umssdk_area_yugoslavia = 0x7f0603e0;
		public static final int umssdk_area_zaire = 0x7f0603e1;
		public static final int umssdk_area_zambia = 0x7f0603e2;
		public static final int umssdk_area_zimbabwe = 0x7f0603e3;
		public static final int umssdk_constellation_aquarius = 0x7f0603e4;
		public static final int umssdk_constellation_aries = 0x7f0603e5;
		public static final int umssdk_constellation_cancer = 0x7f0603e6;
		public static final int umssdk_constellation_capricorn = 0x7f0603e7;
		public static final int umssdk_constellation_gemini = 0x7f0603e8;
		public static final int umssdk_constellation_leo = 0x7f0603e9;
		public static final int umssdk_constellation_libra = 0x7f0603ea;
		public static final int umssdk_constellation_pisces = 0x7f0603eb;
		public static final int umssdk_constellation_sagittarius = 0x7f0603ec;
		public static final int umssdk_constellation_scorpio = 0x7f0603ed;
		public static final int umssdk_constellation_taurus = 0x7f0603ee;
		public static final int umssdk_constellation_virgo = 0x7f0603ef;
		public static final int umssdk_default_camera = 0x7f0603f0;
		public static final int umssdk_default_day = 0x7f0603f1;
		public static final int umssdk_default_month = 0x7f0603f2;
		public static final int umssdk_default_pick_image = 0x7f0603f3;
		public static final int umssdk_default_pick_image_failed = 0x7f0603f4;
		public static final int umssdk_default_repick = 0x7f0603f5;
		public static final int umssdk_default_save_image_failed = 0x7f0603f6;
		public static final int umssdk_default_select_from_album = 0x7f0603f7;
		public static final int umssdk_default_use_this_picture = 0x7f0603f8;
		public static final int umssdk_default_year = 0x7f0603f9;
		public static final int umssdk_error_421 = 0x7f0603fa;
		public static final int umssdk_error_422 = 0x7f0603fb;
		public static final int umssdk_error_423 = 0x7f0603fc;
		public static final int umssdk_error_424 = 0x7f0603fd;
		public static final int umssdk_error_425 = 0x7f0603fe;
		public static final int umssdk_error_426 = 0x7f0603ff;
		public static final int umssdk_error_427 = 0x7f060400;
		public static final int umssdk_error_428 = 0x7f060401;
		public static final int umssdk_error_429 = 0x7f060402;
		public static final int umssdk_error_430 = 0x7f060403;
		public static final int umssdk_error_431 = 0x7f060404;
		public static final int umssdk_error_432 = 0x7f060405;
		public static final int umssdk_error_433 = 0x7f060406;
		public static final int umssdk_error_434 = 0x7f060407;
		public static final int umssdk_error_435 = 0x7f060408;
		public static final int umssdk_error_436 = 0x7f060409;
		public static final int umssdk_error_437 = 0x7f06040a;
		public static final int umssdk_error_438 = 0x7f06040b;
		public static final int umssdk_error_439 = 0x7f06040c;
		public static final int umssdk_error_440 = 0x7f06040d;
		public static final int umssdk_error_441 = 0x7f06040e;
		public static final int umssdk_error_450 = 0x7f06040f;
		public static final int umssdk_error_451 = 0x7f060410;
		public static final int umssdk_error_452 = 0x7f060411;
		public static final int umssdk_error_453 = 0x7f060412;
		public static final int umssdk_error_454 = 0x7f060413;
		public static final int umssdk_error_455 = 0x7f060414;
		public static final int umssdk_error_456 = 0x7f060415;
		public static final int umssdk_error_457 = 0x7f060416;
		public static final int umssdk_error_458 = 0x7f060417;
		public static final int umssdk_error_459 = 0x7f060418;
		public static final int umssdk_error_460 = 0x7f060419;
		public static final int umssdk_error_461 = 0x7f06041a;
		public static final int umssdk_error_462 = 0x7f06041b;
		public static final int umssdk_error_463 = 0x7f06041c;
		public static final int umssdk_error_464 = 0x7f06041d;
		public static final int umssdk_error_465 = 0x7f06041e;
		public static final int umssdk_error_467 = 0x7f06041f;
		public static final int umssdk_error_521 = 0x7f060420;
		public static final int umssdk_error_no_network = 0x7f060421;
		public static final int umssdk_gender_female = 0x7f060422;
		public static final int umssdk_gender_male = 0x7f060423;
		public static final int umssdk_gender_secret = 0x7f060424;
		public static final int umssdk_have_not_integrate_smssdk = 0x7f060425;
		public static final int umssdk_have_not_integrate_this_plat = 0x7f060426;
		public static final int umssdk_image_not_exists = 0x7f060427;
		public static final int umssdk_operation_faield = 0x7f060428;
		public static final int umssdk_zodiac_dog = 0x7f060429;
		public static final int umssdk_zodiac_dragon = 0x7f06042a;
		public static final int umssdk_zodiac_goat = 0x7f06042b;
		public static final int umssdk_zodiac_horse = 0x7f06042c;
		public static final int umssdk_zodiac_monkey = 0x7f06042d;
		public static final int umssdk_zodiac_ox = 0x7f06042e;
		public static final int umssdk_zodiac_pig = 0x7f06042f;
		public static final int umssdk_zodiac_rabbit = 0x7f060430;
		public static final int umssdk_zodiac_rat = 0x7f060431;
		public static final int umssdk_zodiac_rooster = 0x7f060432;
		public static final int umssdk_zodiac_snake = 0x7f060433;
		public static final int umssdk_zodiac_tiger = 0x7f060434;
	}

	public static final class menu {

		public static final int bbs_popup_threaddetail = 0x7f0d0000;

		public static final int bbs_themeo_popupmenu_msg = 0x7f0d0001;

		public static final int main = 0x7f0d0002;
	}
}
