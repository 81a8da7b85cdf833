package com.dorneno.playerhd.utils_billingservices;

// Stand-in for the Play in-app billing inventory: the stand-in store owns nothing.
public class Inventory {
}
