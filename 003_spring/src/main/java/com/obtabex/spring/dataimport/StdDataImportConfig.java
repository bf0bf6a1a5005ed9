package com.obtabex.spring.dataimport;

import com.obtabex.spring.service.StdDTO;

/**
 * Configuration commune pour l'import de données depuis un fichier.
 * <p>
 * Les traitements d'import de doivent pas modifier la configuration.
 */
public abstract class StdDataImportConfig extends StdDTO {
}
