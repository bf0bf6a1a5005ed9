package com.obtabex.utils.excel;

import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.progression.StdProgressInterruptedException;
import com.obtabex.utils.progression.StdProgressListener;
import com.obtabex.utils.txt.StdTxtUtils;
import com.obtabex.utils.util.StdUtilResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Setter;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Utilitaire de création de fichier excel (.xlsx)
 * Exemple d'utilisation
 * StdExcelWriter<?> excelWriter = new ....();
 * String excelTitle = ....;
 * excelWriter.exportToFile(excelUrl, excelTitle, this, progressListener);
 *
 * @param <T> type de données de la liste à exporter (default : Object)
 */
public class StdExcelWriter<T> {

	/**
	 * Logger de la classe
	 */
	private static final StdLogger logger = StdLogger.get(StdExcelWriter.class);

	/**
	 * Listener de progression
	 */
	private StdProgressListener progressListener;

	/**
	 * Intitulé de base de la progression
	 */
	protected String progressionRootMessage;

	/**
	 * Numéro de ligne de début du fichier (pour laisser de la place aux infos de titre)
	 */
	private int firstRowIndex = 1;

	/**
	 * Numéro de colonne de début du fichier
	 */
	private final int firstColumnIndex = 1;

	/**
	 * Work book du fichier excel
	 */
	private Workbook workbook;

	/*
	 * Cache des styles de cellule déjà créés
	 */
	private Map<Integer, CellStyle> cellStyles;

	/**
	 * Format global des dates
	 */
	@Setter
	private String dateFormat = "yyyy-mm-dd";

	/*
	 * Format de date
	 */
	private Short dateDataFormat;

	/**
	 * Format global des doubles
	 */
	@Setter
	private String doubleFormat = "0.00";

	/*
	 * Format de double
	 */
	private Short doubleDataFormat;

	/**
	 * Format global des doubles scientifiques
	 */
	@Setter
	private String scientificDoubleFormat = "0.00E+00";

	/*
	 * Format de double scientifique
	 */
	private Short scientificDoubleDataFormat;

	/**
	 * Exporte les données au format Excel dans le fichier spécifié
	 *
	 * @param destFile          url du fichier Excel de destination
	 * @param title             titre du fichier Excel
	 * @param structure         utilisé pour construire l'Execel
	 * @param progressListener  listener de progression (peut être null)
	 * @throws Exception        exception si problème lors de l'écriture du fichier
	 * 
	 */
	public void exportToFile(String destFile, String title, StdExcelWriterStructure<T> structure, StdProgressListener progressListener)
			throws Exception {

		// The listener and the progress label are set per call. The workbook, firstRowIndex,
		// the style cache and the data format indexes live in fields, and the row index, cache and
		// format indexes are reset here. The order matters: the workbook must exist and the structure
		// must be initialised before createWorksheet, which reads counts from both.
		this.progressListener = progressListener;
		firstRowIndex = 1;
		cellStyles = null;
		dateDataFormat = null;
		doubleDataFormat = null;
		scientificDoubleDataFormat = null;

		// Intitulé de base de la progression
		progressionRootMessage = getMessage("EXPORT") + " " + title;

		// Ouverture du workBook
		startWorkbook();

		// Initialise l'export
		structure.init();

		// Creation de la feuille excel
		createWorksheet(structure);

		// Ecrit le workbook dans le fichier
		writeWorkbook(destFile);
	}

	/**
	 * Initialise le work book
	 */
	private void startWorkbook() throws StdProgressInterruptedException {
		// Progress budget: 0.05 here, 0.9 shared by the data rows, then endProgression once the
		// file is written. putProgression may throw StdProgressInterruptedException, which stops
		// the export before the sheet is built.
		workbook = new XSSFWorkbook();
		if (progressListener != null)
			progressListener.putProgression(0.05, progressionRootMessage + " : " + getMessage("EXPORT_INIT"));
	}

	/**
	 * Ecriture du workbook dans le fichier de destination
	 *
	 * @param exportedFileUrl url du fichier de destination
	 *
	 * @throws IOException                     IOException
	 * @throws StdProgressInterruptedException exception déclenchée par l'interruption de la progression
	 */
	private void writeWorkbook(String exportedFileUrl) throws IOException, StdProgressInterruptedException {
		File destFile = new File(exportedFileUrl);
		// The stream is opened inside the resource clause, so a failure to open the file is logged
		// and rethrown just like a write failure. The stream is closed in both cases. Progress is
		// ended only after a successful write.
		try (FileOutputStream out = new FileOutputStream(destFile);) {
			workbook.write(out);
		} catch (Exception e) {
			logger.error("Unable to write Excel file", e);
			throw e;
		}
		if (progressListener != null)
			progressListener.endProgression(progressionRootMessage + " : " + getMessage("EXPORT_FINISHED"));
	}

	/**
	 * Crée la feuille excel pour le workbook
	 * Formate les items datas, header et footer, fromat les colonnes, apllique les styles
	 *
	 * @param structure utilisé pour construire l'Execel
	 *
	 * @throws Exception les différentes exceptions
	 */
	private void createWorksheet(StdExcelWriterStructure<T> structure) throws Exception {

		// Layout uses zero-based rows: title lines start at firstRowIndex, then one blank row,
		// then header rows, data rows and the footer. Column 0 always stays empty. Once the title
		// is written, firstRowIndex points at the first header row, and it must be set before
		// createHeader. Example: two title lines on rows 1 and 2, blank row 3, headers on rows 4
		// and 5, first data row 6.
		Sheet currentSheet = workbook.createSheet(structure.getSheetName());

		// Creation des lignes d'infos titre
		int headerInfoRowIndex = createTitleInfos(structure, currentSheet);

		// modification de la premiere ligne du fihcier pour laisser la place aux lignes d'info titre
		firstRowIndex = headerInfoRowIndex;

		// Création des lignes d'en-tête
		int rowIndex = createHeader(structure, currentSheet, headerInfoRowIndex);

		// Creation des lignes de donnees
		int colCount = structure.getColumnCount();
		int size = structure.getDataRowCount();
		// rowCount includes the header rows because setupCellStyle measures data rows from the
		// first header row. With 2 header rows and 3 items, the data rows get indexes 2, 3 and 4,
		// and 4 + 1 == 5 marks the bottom row.
		int rowCount = size + structure.getHeaderRowCount();
		// Each row adds an equal share of 0.9, so 400 items give 0.00225 per row. With no items
		// the loop never runs, and the fallback value is never added.
		double progressionStep = size == 0 ? 0.9 : (0.9 / size);
		int exportCount = 0;
		List<T> items;
		// getItems is called again until the number of written items reaches size. Each pass
		// writes every item it returns, and exportCount grows only by the size of the returned
		// list.
		while (exportCount < size) {
			items = structure.getItems();
			for (T item : items) {
				if (progressListener != null)
					progressListener.addProgression(progressionStep, progressionRootMessage + " : (" + rowIndex + "/" + rowCount + ")");
				// The row height is set after all its cells: the default height times the largest
				// line count. A cell holding two newlines gives 3 times the default height.
				Row poiRow = currentSheet.createRow(rowIndex);
				// This is the sheet column index, one above the structure index that getValue
				// expects.
				int colIndex = firstColumnIndex;
				int maxLineNbr = 1;
				// For each cell the style is built first. setupCellValue then marks date or number
				// formats on it, and only after that does applyCellStyle look up the cached
				// CellStyle. Applying the style earlier would lose those formats.
				for (int i = 0; i < colCount; i++) {
					// Récupération de la valeur de la cellule
					Object cellValue = structure.getValue(item, setupColIndexFromSheetToStructure(colIndex));
					// Creation de la cellule
					Cell poiCell = poiRow.createCell(colIndex);
					// Mis en forme de la cellule
					StdExcelWriteStyle cellStyle = setupCellStyle(structure, item, poiCell, rowIndex, rowCount, colIndex,
							colCount);
					// Insertion de la valeur
					int lineNbr = setupCellValue(structure, poiCell, cellValue, cellStyle);
					// Recupère le nombre de lignes max apres value
					maxLineNbr = Math.max(maxLineNbr, lineNbr);
					// Application du style
					applyCellStyle(workbook, poiCell, cellStyle);
					colIndex++;
				}
				// on adapte le plus grand nombre de ligne du style à la row
				poiRow.setHeightInPoints((currentSheet.getDefaultRowHeightInPoints() * maxLineNbr));
				rowIndex++;
			}
			exportCount += items.size();
		}

		// creation du footers
		createFooter(structure, currentSheet, rowIndex);

		// Ajustement automatique de la taille des colonnes
		for (int col = firstColumnIndex; col < firstColumnIndex + colCount; col++) {
			// autoSizeColumn measures the cells that already exist, so it runs after the data and
			// footer rows are written.
			currentSheet.autoSizeColumn(col);
		}
	}

	/**
	 * Crée les lignes d'infos dans le header
	 *
	 * @param structure     utilisé pour construire l'Execel
	 * @param currentSheet  feuille excel courante
	 * @return              index de la prochaine ligne libre
	 */
	private int createTitleInfos(StdExcelWriterStructure<T> structure, Sheet currentSheet) {
		// Each line separated by '\n' gets its own row, merged across all columns. A null title
		// writes nothing and returns firstRowIndex unchanged. An empty title still gives one empty
		// row, because split returns one element.
		String titleInfo = structure.getTitleInfo();
		if (titleInfo != null) {
			int headerInfoIndex = firstRowIndex;
			for (String line : titleInfo.split("\n")) {
				Row poiTitleInfoRow = currentSheet.createRow(headerInfoIndex);
				Cell poiTitleInfoCell = poiTitleInfoRow.createCell(firstColumnIndex, CellType.STRING);
				poiTitleInfoCell.setCellValue(line);

				if (structure.getColumnCount() > 1)
					currentSheet.addMergedRegion(new CellRangeAddress(headerInfoIndex, headerInfoIndex, firstColumnIndex,
							firstColumnIndex + structure.getColumnCount() - 1));
				headerInfoIndex++;
			}
			// The extra 1 leaves a blank row before the headers: two lines starting at row 1 fill
			// rows 1 and 2 and return 4.
			return headerInfoIndex + 1;
		}
		return firstRowIndex;
	}

	/**
	 * Crée les lignes d'en-tête des colonnes
	 *
	 * @param structure     utilisé pour construire l'Execel
	 * @param currentSheet  feuille excel courante
	 * @param firstRowIndex index de la premiere ligne
	 * @return              index de la ligne suivant les lignes d'en-tête
	 *
	 * @throws Exception    les différentes exceptions
	 */
	private int createHeader(StdExcelWriterStructure<T> structure, Sheet currentSheet, int firstRowIndex)
			throws Exception {
		// The firstRowIndex parameter hides the field. Row indexes passed to the structure come
		// from the field, which the caller has set to the same value.
		int rowIndex = firstRowIndex;
		int colCount = structure.getColumnCount();
		// Every header row gets a cell in every column. Cells under a column group all receive the
		// group header, and the merge below shows the value of its first cell.
		for (int i = 0; i < structure.getHeaderRowCount(); i++) {
			Row poiHeaderRow = currentSheet.createRow(rowIndex);
			int colIndex = firstColumnIndex;
			for (int j = 0; j < colCount; j++) {
				// Récupération de la valeur de la cellule
				String headerValue = structure.getHeader(setupRowIndexFromSheetToStructure(rowIndex), setupColIndexFromSheetToStructure(colIndex));
				headerValue = StdTxtUtils.fromHtml(headerValue);

				// Création de la cellule
				Cell poiCell = poiHeaderRow.createCell(colIndex, CellType.STRING);

				// Mis en forme de la cellule
				StdExcelWriteStyle cellStyle = setupHeaderCellStyle(poiCell, colIndex, colCount);

				// Insertion de la valeur
				poiCell.setCellValue(headerValue);

				// Application du style
				applyCellStyle(workbook, poiCell, cellStyle);

				colIndex++;
			}

			// rowgroup header
			List<StdExcelWriterStructure.StdExcelWriterColumnGroup<T>> columnGroups = structure
					.getColumnGroups(setupRowIndexFromSheetToStructure(rowIndex));
			// Group bounds are zero-based structure columns, shifted by one here. A group covering
			// a single column is left unmerged.
			for (StdExcelWriterStructure.StdExcelWriterColumnGroup<T> columnGroup : columnGroups) {
				int firstIndex = setupColIndexFromStructureToSheet(columnGroup.getStartColumnIndex());
				int lastIndex = setupColIndexFromStructureToSheet(columnGroup.getEndColumnIndex());
				if (lastIndex - firstIndex > 0) {
					CellRangeAddress region = new CellRangeAddress(rowIndex, rowIndex, firstIndex,
							lastIndex);
					currentSheet.addMergedRegion(region);
				}
			}
			rowIndex++;
		}
		return rowIndex;
	}

	/**
	 * Crée les lignes de footer des colonnes
	 *
	 * @param structure         utilisé pour construire l'Execel
	 * @param currentSheet      feuille excel courante
	 * @param footerRowIndex    index de la premiere ligne de footer
	 * @return                  index de la ligne suivant le footer
	 *
	 * @throws Exception        les différentes exceptions
	 */
	private int createFooter(StdExcelWriterStructure<T> structure, Sheet currentSheet, int footerRowIndex)
			throws Exception {
		// Footer cells go on the single row footerRowIndex, and the method returns the next row.
		// Without a footer, no row is created.
		if (structure.hasFooter()) {
			int colCount = structure.getColumnCount();
			Row poiFooterRow = currentSheet.createRow(footerRowIndex);
			int colIndex = firstColumnIndex;
			for (int j = 0; j < colCount; j++) {
				// Récupération du footer
				String footerValue = structure.getFooter(setupRowIndexFromSheetToStructure(footerRowIndex), setupColIndexFromSheetToStructure(colIndex));
				// Footer text goes through setupCellValue, so text that parses as a number
				// becomes a numeric cell.
				footerValue = StdTxtUtils.fromHtml(footerValue);

				// Création de la cellule
				Cell poiCell = poiFooterRow.createCell(colIndex);

				// Mis en forme de la cellule
				StdExcelWriteStyle cellStyle = setupFooterCellStyle(poiCell, colIndex, colCount);

				// Insertion de la valeur
				setupCellValue(structure, poiCell, footerValue, cellStyle);

				// Application du style
				applyCellStyle(workbook, poiCell, cellStyle);

				colIndex++;
			}
			return footerRowIndex + 1;
		}
		return footerRowIndex;
	}

	/**
	 * Converti l'index de colonne de la structure à l'index de la feuille excel
	 *
	 * @param colIndex  index de colonne de la structure
	 * @return          index de colonne de la feuille excel
	 */
	private int setupColIndexFromStructureToSheet(int colIndex) {
		// These conversions hard-code the offset of firstColumnIndex, which is 1. If that field
		// changes, both conversions must change with it.
		return colIndex + 1;
	}

	/**
	 * Converti l'index de colonne de la feuille excel à l'index de la structure
	 *
	 * @param colIndex  index de colonne de la feuille excel
	 * @return          index de colonne de la structure
	 */
	private int setupColIndexFromSheetToStructure(int colIndex) {
		return colIndex - 1;
	}

	/**
	 * Converti l'index de ligne de la feuille excel à l'index de la structure
	 *
	 * @param rowIndex  index de ligne de la feuille excel
	 * @return          index de ligne de la structure
	 */
	private int setupRowIndexFromSheetToStructure(int rowIndex) {
		// This depends on the current firstRowIndex. createWorksheet moves it to the first header
		// row, so headers start at 0 and data rows continue after them.
		return rowIndex - firstRowIndex;
	}

	/**
	 * Applique les modifications de style à la cellule
	 * Mise en cache du style si déjà créé
	 *
	 * @param wb         workbook de la feuille excel
	 * @param cell       cellule auquele appliquer le style
	 * @param cellStyle  style à appliquer
	 */
	private void applyCellStyle(Workbook wb, Cell cell, StdExcelWriteStyle cellStyle) {
		// Cells whose styles have the same hashCode share one CellStyle. The workbook therefore
		// holds one style per distinct combination instead of one per cell. The map is created on
		// first use.
		int hashCode = cellStyle.hashCode();
		if (cellStyles == null)
			cellStyles = new HashMap<>();
		CellStyle cs = cellStyles.computeIfAbsent(hashCode, key -> {
			return cellStyle.toCellStyle(wb);
		});
		cell.setCellStyle(cs);
	}

	/**
	 * Mise en forme des cellules de header
	 *
	 * @param cell          cellule concernée
	 * @param colIndex      index de colonne de la cellule
	 * @param colCount      nombre de colonnes totales
	 * @return              style à appliquer
	 */
	private StdExcelWriteStyle setupHeaderCellStyle(Cell cell, int colIndex, int colCount) {
		StdExcelWriteStyle cellStyle = new StdExcelWriteStyle(this);
		cellStyle.setCellLocation("CS_TITLE_FULL_BORDER");
		cellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
		cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		cellStyle.setWrapText(true);

		return cellStyle;
	}

	/**
	 * Mise en forme des cellules de footer
	 *
	 * @param cell          cellule concernée
	 * @param colIndex      index de colonne de la cellule
	 * @param colCount      nombre de colonnes
	 * @return              style à appliquer
	 */
	private StdExcelWriteStyle setupFooterCellStyle(Cell cell, int colIndex, int colCount) {
		StdExcelWriteStyle cellStyle = new StdExcelWriteStyle(this);
		String cellLocation = null;
		// Because firstColumnIndex is 1, the last sheet column index equals colCount. A one-column
		// footer matches the left case first.
		if (colIndex == firstColumnIndex) {
			cellLocation = "CS_DATA_BOTTOM_LEFT";
		} else if (colIndex == colCount) {
			cellLocation = "CS_DATA_BOTTOM_RIGHT";
		} else {
			cellLocation = "CS_DATA_BOTTOM_MID";
		}
		cellStyle.setCellLocation(cellLocation);
		cellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
		cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		if (cell.getCellType() == CellType.STRING) {
			cellStyle.setWrapText(true);
		}

		return cellStyle;
	}

	/**
	 * Insert la valeur et formate la cellule en fonction du type de donnée
	 *
	 * @param structure     utilisé pour construire l'Execel
	 * @param poiCell       cellule concernée
	 * @param cellValue     valeur à insérer dans la cellule
	 * @param cellStyle     style de la cellule à appliquer
	 * @return              nombre de lignes de texte de la cellule
	 */
	protected int setupCellValue(StdExcelWriterStructure<T> structure, Cell poiCell, Object cellValue, StdExcelWriteStyle cellStyle) {
		// Returns the line count used for row height. It is 1 for everything except text, where
		// each '\n' adds one, so "a\nb\nc" gives 3. Null values and types not listed below leave
		// the cell blank.
		int lineNbr = 1;
		if (cellValue != null) {
			// The date is stored as an Excel date number. The flag makes the style apply the date
			// data format.
			if (cellValue instanceof StdDate dateValue) {
				poiCell.setCellValue(dateValue.toDate());
				cellStyle.setDateFormat(true);
			} else if (cellValue instanceof Number numberCellValue) {
				// formatage du nombre en string pour détecter la présence de notation scientifique
				double doubleValue = numberCellValue.doubleValue();
				// The formatter's text only chooses the display format, and the cell keeps the
				// full double. Text containing "E" gets the scientific format, text containing "."
				// gets the double format, and anything else keeps the default format.
				String formattedDoubleValue = structure.getDigitsFormater().formatValue(doubleValue);

				// insertion du double
				poiCell.setCellValue(doubleValue);

				// definition du style de donnée
				if (formattedDoubleValue.contains("E")) {
					cellStyle.setDoubleScientificFormat(true);
				} else if (formattedDoubleValue.contains(".")) {
					// seul les double recoivent le format double (ie. précision de 2 chiffre après la virgule
					cellStyle.setDoubleFormat(true);
				}
			} else if (cellValue instanceof String stringCellValue) {
				// on essaie de recuperer le nombre contenu dans la chaine
				try {
					// Numeric text becomes a number cell through a recursive call with the Double.
					// Double.parseDouble also accepts surrounding spaces, "NaN", "Infinity" and
					// suffixes such as "12d", so those strings become numbers too.
					double val = Double.parseDouble(stringCellValue);
					return setupCellValue(structure, poiCell, val, cellStyle);
				} catch (Exception e) {
					logger.trace("Cannot format number from String value in excel writer: " + stringCellValue);
					poiCell.setCellValue(stringCellValue);
					cellStyle.setWrapText(true);
					lineNbr += Integer.parseInt("" + stringCellValue.chars().filter(ch -> ch == '\n').count());
				}
			} else if (cellValue instanceof Boolean) {
				poiCell.setCellValue((Boolean) cellValue);
			} else if (cellValue instanceof Enum) {
				poiCell.setCellValue(((Enum<?>) cellValue).name());
			}
		}
		return lineNbr;
	}

	/**
	 * Charge le format de donnée dateFormat
	 *
	 * @return format de donnée
	 */
	short getDateDataFormat() {
		// The format index is looked up once per export and then cached. getFormat adds the
		// pattern to the workbook's format table when it is absent. Setting dateFormat after the
		// first call has no effect until the next export.
		if (dateDataFormat == null) {
			dateDataFormat = workbook.createDataFormat().getFormat(dateFormat);
		}
		return dateDataFormat;
	}

	/**
	 * Charge le format de donnée doubleScientificFormat
	 *
	 * @return format de donnée
	 */
	short getScientificDoubleDataFormat() {
		// Cached the same way as the date format: scientificDoubleFormat is read only on the first
		// call.
		if (scientificDoubleDataFormat == null) {
			scientificDoubleDataFormat = workbook.createDataFormat().getFormat(scientificDoubleFormat);
		}
		return scientificDoubleDataFormat;
	}

	/**
	 * Charge le format de donnée doubleFormat
	 *
	 * @return format de donnée
	 */
	short getDoubleDataFormat() {
		// Cached the same way as the date format: doubleFormat is read only on the first call.
		if (doubleDataFormat == null) {
			doubleDataFormat = workbook.createDataFormat().getFormat(doubleFormat);
		}
		return doubleDataFormat;
	}

	/**
	 * Mise en forme des cellules data
	 *
	 * @param structure     utilisé pour construire l'Execel
	 * @param item          objet d'où provient la ligne concernée
	 * @param cell          cellule concernée
	 * @param rowIndex      index de ligne de la cellule
	 * @param rowCount      nombre de lignes
	 * @param colIndex      index de colonne de la cellule
	 * @param colCount      nombre de colonnes
	 * @return              style à appliquer
	 */
	private StdExcelWriteStyle setupCellStyle(StdExcelWriterStructure<T> structure, T item, Cell cell, int rowIndex,
			int rowCount, int colIndex, int colCount) {
		StdExcelWriteStyle cellStyle = new StdExcelWriteStyle(this);
		String cellLocation = null;

		// From here on, rowIndex and colIndex are structure-relative, and data rows start at
		// headerRowCount. setupCustomStyle receives these values, not sheet indexes.
		rowIndex = setupRowIndexFromSheetToStructure(rowIndex);
		colIndex = setupColIndexFromSheetToStructure(colIndex);
		// The one-row cases come first because a lone row is both top and bottom. rowIndex is 0
		// only when there are no header rows; with headers, the first data row falls through to
		// the later cases. In a single-column table the left cases win over the right ones.
		if (rowIndex == 0 && rowIndex + 1 == rowCount && colIndex == 0) {
			cellLocation = "CS_DATA_LEFT_ONE_ROW";
		} else if (rowIndex == 0 && rowIndex + 1 == rowCount && colIndex + 1 == colCount) {
			cellLocation = "CS_DATA_RIGHT_ONE_ROW";
		} else if (rowIndex == 0 && rowIndex + 1 == rowCount) {
			cellLocation = "CS_DATA_MID_ONE_ROW";
		} else if (rowIndex == 0 && colIndex == 0) {
			cellLocation = "CS_DATA_TOP_LEFT";
		} else if (rowIndex == 0 && colIndex + 1 == colCount) {
			cellLocation = "CS_DATA_TOP_RIGHT";
		} else if (rowIndex == 0) {
			cellLocation = "CS_DATA_TOP_MID";
		} else if (rowIndex + 1 == rowCount && colIndex == 0) {
			cellLocation = "CS_DATA_BOTTOM_LEFT";
		} else if (rowIndex + 1 == rowCount && colIndex + 1 == colCount) {
			cellLocation = "CS_DATA_BOTTOM_RIGHT";
		} else if (rowIndex + 1 == rowCount) {
			cellLocation = "CS_DATA_BOTTOM_MID";
		} else if (colIndex == 0) {
			cellLocation = "CS_DATA_MID_LEFT";
		} else if (colIndex + 1 == colCount) {
			cellLocation = "CS_DATA_MID_RIGHT";
		} else {
			cellLocation = "CS_DATA_MID_MID";
		}
		cellStyle.setCellLocation(cellLocation);
		cellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
		cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);

		// Recuperation du style de la ligne
		if (structure.getRowColorStyleSupplier() != null) {
			String rowColorStyle = structure.getRowColorStyleSupplier().apply(item);
			if (rowColorStyle != null) {
				// Application du style
				cellStyle.setFontColor(getFontColor(rowColorStyle));
				cellStyle.setBackgroundColor(getBackgroundColor(rowColorStyle));
			}
		}

		// Application du style custom
		setupCustomStyle(structure, item, cellStyle, cell, rowIndex, rowCount, colIndex, colCount);

		return cellStyle;
	}

	/**
	 * Mise en forme des cellules data personnalisée
	 *
	 * @param structure     utilisé pour construire l'Execel
	 * @param item          objet d'où provient la ligne concernée
	 * @param cs            style à appliquer
	 * @param cell          cellule concernée
	 * @param rowIndex      index de ligne de la cellule
	 * @param rowCount      nombre de lignes
	 * @param colIndex      index de colonne de la cellule
	 * @param colCount      nombre de colonnes
	 */
	protected void setupCustomStyle(StdExcelWriterStructure<T> structure, T item, StdExcelWriteStyle cs, Cell cell, int rowIndex, int rowCount, int colIndex, int colCount) {
	}

	/**
	 * Retourne la couleur de police à partir de la couleur css
	 *
	 * @param cssStyle  couleur css
	 * @return          couleur de police
	 */
	private IndexedColors getFontColor(String cssStyle) {
		IndexedColors colors;
		// cssStyle must not be null, because a switch on a null String throws
		// NullPointerException; the only caller checks first. The background names pick a readable
		// font: black on light grey, white on the darker greys. Unknown names give black.
		switch (cssStyle) {
			case "red":
				colors = IndexedColors.RED;
				break;
			case "blue":
				colors = IndexedColors.BLUE;
				break;
			case "green":
				colors = IndexedColors.GREEN;
				break;
			case "yellow":
				colors = IndexedColors.YELLOW;
				break;
			case "grey":
				colors = IndexedColors.GREY_50_PERCENT;
				break;
			case "back-light-grey":
				colors = IndexedColors.BLACK;
				break;
			case "back-grey":
				colors = IndexedColors.WHITE;
				break;
			case "back-dark-grey":
				colors = IndexedColors.WHITE;
				break;
			default:
				colors = IndexedColors.BLACK;
		}
		return colors;
	}

	/**
	 * Retourne la couleur de fond à partir de la couleur css
	 *
	 * @param cssStyle  couleur css
	 * @return          couleur de fond (null si aucune)
	 */
	private IndexedColors getBackgroundColor(String cssStyle) {
		IndexedColors colors;
		// Only the "back-" names set a fill. Every other name, known or not, returns null, which
		// means no background.
		switch (cssStyle) {
			case "back-light-grey":
				colors = IndexedColors.GREY_25_PERCENT;
				break;
			case "back-grey":
				colors = IndexedColors.GREY_50_PERCENT;
				break;
			case "back-dark-grey":
				colors = IndexedColors.GREY_80_PERCENT;
				break;
			case "red":
			case "blue":
			case "green":
			case "yellow":
			case "grey":
			default:
				colors = null;
		}
		return colors;
	}

	/**
	 * Recuperation du message dans le fichier de resources avec I18N
	 *
	 * @param key     clé du message
	 * @param args    parametres du message
	 * @return        message
	 */
	protected String getMessage(final String key, final Object... args) {
		return StdUtilResources.getMessage(key, args);
	}
}
