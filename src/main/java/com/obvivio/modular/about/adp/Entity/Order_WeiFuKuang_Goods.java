package com.obvivio.modular.about.adp.Entity;

/**
 * A goods line of an order waiting for payment: the fields of a finished order's line.
 */
public class Order_WeiFuKuang_Goods extends Order_Over_Goods {
}
