package com.obvivio.modular.about.adp.Entity;

/**
 * A goods line of a paid order: the fields of a finished order's line.
 */
public class Order_YiFuKuan_Goods extends Order_Over_Goods {
}
