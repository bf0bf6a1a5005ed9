package com.obtabex.spring.dataimport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Classe représentant les données contenues dans le fichier à importer.
 * Les classes de gestion de ce stockage de données permettent un accès unique aux données.
 * Elles doivent également contenir les informations nécessaires à l'association des données unitaires
 * potentiellement présentes sur différentes lignes ou colonnes dans le fichier d'import.
 * Ainsi, chaque dataimport possède sa propre association de clé de données, cette dernière
 * représentant l'association des valeurs contenues dans les colonnes (définies comme clés) pour une
 * ligne donnée .
 * Représente donc les données d'un dataimport.
 *
 * @param <T> Classe de la donnée stockée comme valeur dans la map.
 * @see StdExcelImportHandler
 */
public class StdExcelImportHandlerStorage<T> extends LinkedHashMap<String, StdExcelImportHandlerStorageItem<T>> {

  /**
   * Retourne les données du dataimport.
   *
   * @param key Clé unique d'identifiation des données.
   * @return Le dataimport associé à la clé key.
   */
  public T getItem(final String key) {

    // Returns null both when the key is absent and when the stored item is null. Callers cannot
    // tell these cases apart.
    final StdExcelImportHandlerStorageItem<T> item = get(key);
    if (item != null) {
      return item.getItem();
    }
    return null;
  }

  /**
   * {@return la liste des valeurs du stockage}
   */
  public List<T> getItemValues() {

    // The list follows insertion order, because the map is a LinkedHashMap, and it includes null
    // items. It is a new list, so changing it does not alter the storage.
    final List<T> values = new ArrayList<>();
    for (StdExcelImportHandlerStorageItem<T> item : values()) {
      values.add(item.getItem());
    }
    return values;
  }

  /**
   * Insère un élément dans le stockage.
   *
   * @param key Clé de la donnée unitaire.
   * @param value Donnée à ajouter dans le stockage.
   * @param isNew Indique si l'entité est nouvelle (précédemment inexistante en base).
   * @param hasUpdate Indique si l'entité a été mise à jour.
   * @param hasError Indique si une erreur est survenue pendant l'import de l'entité.
   */
  public void put(final String key, final T value, final boolean isNew, final boolean hasUpdate,
      final boolean hasError) {

    // A null key is ignored silently. An existing key is overwritten, keeping its original
    // position in iteration order.
    if (key != null) {
      put(key, new StdExcelImportHandlerStorageItem<>(value, isNew, hasUpdate, hasError));
    }
  }
}
