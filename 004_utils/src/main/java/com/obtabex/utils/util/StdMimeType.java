/*
 * Enumerates content types, each pairing a content-type string with a readable label; toString
 * returns the content-type string, not the constant name.
 */
package com.obtabex.utils.util;

import lombok.Getter;

@Getter
public enum StdMimeType {

  JSON("application/json", "Json"),
  TEXT("text/plain; class=java.lang.String;document=all;charset=Unicode", "Plain Text"),
  CSV("text/csv", "CSV"),
  HTML("text/html; class=java.lang.String;document=all;charset=Unicode", "Html flavor");

  private String value;
  private String contentInfo;

  StdMimeType(String contentType, String info) {
    this.value = contentType;
    this.contentInfo = info;
  }

  @Override
  public String toString() {
    return value;
  }
}
