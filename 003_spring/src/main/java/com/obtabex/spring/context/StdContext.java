package com.obtabex.spring.context;

import com.obtabex.spring.model.dto.DataImportDTO;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

/**
 * Classe spécifique aux données représentant le contexte d'exécution de l'applicatif.
 */
public interface StdContext extends Serializable {

  void setCurrentDataImport(@NotNull DataImportDTO dataImport);
}
