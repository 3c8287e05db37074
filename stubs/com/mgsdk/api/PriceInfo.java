// Stand-in for the game publisher's SDK (sign-in, billing, tracking services no registry serves).
package com.mgsdk.api;

/** A product of the store; the stand-in's store has none. */
public class PriceInfo {
}
