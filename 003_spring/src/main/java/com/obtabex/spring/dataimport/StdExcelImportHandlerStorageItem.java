package com.obtabex.spring.dataimport;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Conteneur de l'élément d'une donnée. Contient également l'état de l'élément.
 *
 * @param <T> Type de l'élement stocké dans le conteneur.
 */
@AllArgsConstructor
public class StdExcelImportHandlerStorageItem<T> {

  /**
   * Only the item can be replaced; the state flags are fixed at construction.
   */
  @Getter @Setter private T item;

  @Getter private final boolean isNew;

  @Getter private final boolean hasUpdate;

  @Getter private final boolean hasError;

  /**
   * {@return true si l'élément est sans erreur et nouveau ou mis à jour}
   */
  public boolean needSave() {
    // An entity with an error is never saved, even if new. An existing, unchanged entity is not
    // saved either.
    return !hasError && (isNew || hasUpdate);
  }
}
