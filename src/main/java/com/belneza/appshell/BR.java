/*
 * Integer ids for data-binding variables; ItemDocumentNumBindingImpl.setVariable matches BR.num to
 * route values.
 */
package com.belneza.appshell;

public class BR {
  public static final int _all = 0;

  public static final int document = 1;

  public static final int file_id = 2;

  public static final int num = 3;

  public static final int subject = 4;

  public static final int task = 5;
}
