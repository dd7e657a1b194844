/*
 * One list row: its text and a drawable resource id, default -1.
 */
package com.telmerix.punkrockdj;

public class ListItemData {
      String text = null;
      int image = -1;
}
