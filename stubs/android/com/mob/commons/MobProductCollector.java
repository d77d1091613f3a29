package com.mob.commons;

import android.os.Build;

import com.mob.MobSDK;

import java.util.ArrayList;

/**
 * Stand-in for the vendor's product collector (see MobSDK): the products this app carries, and the
 * "User-Identity" text the forum SDK sends with every request (package, products with versions,
 * Android release).
 */
public class MobProductCollector {

    public static ArrayList<MobProduct> getProducts() {
        ArrayList<MobProduct> products = new ArrayList<MobProduct>();
        products.add(new BBSSDK());
        products.add(new MOBLINK());
        return products;
    }

    public static String getUserIdentity(ArrayList<MobProduct> products) {
        StringBuilder identity = new StringBuilder();
        identity.append(MobSDK.getContext() == null ? "" : MobSDK.getContext().getPackageName());
        for (MobProduct product : products) {
            identity.append(' ').append(product.getProductTag()).append('/').append(product.getSdkver());
        }
        identity.append(" Android/").append(Build.VERSION.RELEASE);
        return identity.toString();
    }
}
