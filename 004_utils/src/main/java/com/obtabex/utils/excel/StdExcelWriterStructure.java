package com.obtabex.utils.excel;

import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.math.StdDigitsFormater;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import lombok.Getter;
import lombok.Setter;

/**
 * Structure pour la configuration du fichier excel.
 *
 * @param <T> type de données de la liste à exporter (default : Object)
 */
public abstract class StdExcelWriterStructure<T> {

	/**
	 * nom de l'onglet
	 */
	@Getter
	private final String sheetName;

	/**
	 * Infos à intégrer dans le header
	 */
	@Getter
	private final String titleInfo;

	/**
	 * Nombre de lignes d'en-tête
	 */
	@Getter
	private int headerRowCount;

	/**
	 * Structures des colonnes du fichier Excel
	 */
	private final List<StdExcelWriterColumnStructure<T>> columns;

	/**
	 * Structures des groupes de colonne
	 */
	private final List<StdExcelWriterColumnGroup<T>> columnGroups;

	/**
	 * Valeurs contenues dans le fichier Excel
	 */
	@Getter
	private final List<T> items;

	/**
	 * Supplier permettant de définir la couleur des lignes en fonctions des valeurs de la ligne
	 */
	@Getter
	@Setter
	private Function<T, String> rowColorStyleSupplier;

	/**
	 * Permet de définir l'arrondi des valeurs numériques
	 */
	@Setter
	private StdDigitsFormater digitsFormater;

	/**
	 * Constructeur
	 */
	protected StdExcelWriterStructure(String sheetName, String titleInfo) {
		// The lists are created once and never replaced. init clears and refills columns and
		// groups on each call.
		this.sheetName = sheetName;
		this.titleInfo = titleInfo;
		columns = new ArrayList<>();
		columnGroups = new ArrayList<>();
		items = new ArrayList<>();
		headerRowCount = 0;
	}

	/**
	 *
	 * @return  nombre de colonnes
	 */
	public int getColumnCount() {
		return columns.size();
	}

	/**
	 *
	 * @return  nombre de ligne de données
	 */
	public int getDataRowCount() {
		return items.size();
	}

	/**
	 * Recuperation de la valeur dans la cellule
	 *
	 * @param item      objet d'où provient la ligne
	 * @param colIndex  index de la colonne
	 * @return          valeur de la cellule
	 */
	public Object getValue(T item, int colIndex) {
		// colIndex is zero-based and follows the order of addColumn calls, not the index argument
		// given there. An index out of range throws IndexOutOfBoundsException.
		StdExcelWriterColumnStructure<T> columnStructure = columns.get(colIndex);
		return columnStructure.getValue(item);
	}

	/**
	 * Recuperation des structures de regroupement de colonne
	 *
	 * @param rowIndex  index de la ligne
	 * @return          liste des structures des groupe de colonnes
	 */
	public List<StdExcelWriterColumnGroup<T>> getColumnGroups(int rowIndex) {
		// recherche des column group du niveau
		List<StdExcelWriterColumnGroup<T>> groups = new ArrayList<>();
		// Always returns a new list, empty when the row has no group, so callers can iterate
		// without a null check.
		for (StdExcelWriterColumnGroup<T> columnGroup : columnGroups) {
			if (columnGroup.getRowIndex() == rowIndex) {
				groups.add(columnGroup);
			}
		}
		return groups;
	}

	/**
	 * Recuperation de la valeur du header de la colonne
	 *
	 * @param headerRowIndex    index de la ligne d'en-tête
	 * @param colIndex          index de la colonne
	 * @return                  valeur du header de la colonne
	 */
	public String getHeader(int headerRowIndex, int colIndex) {
		// recherche du header dans le columnGroup s'il y en a un
		boolean isColumnGroupLevel = false;
		// Once any group sits on this header row, the row shows group headers only, and columns
		// outside every group get "". Example with three columns and one group on row 0 over
		// columns 0 to 1: row 0 gives the group header twice, then ""; row 1 gives the column
		// headers.
		for (StdExcelWriterColumnGroup<T> columnGroup : columnGroups) {
			if (columnGroup.getRowIndex() == headerRowIndex) {
				isColumnGroupLevel = true;
				if (columnGroup.getStartColumnIndex() <= colIndex
						&& columnGroup.getEndColumnIndex() >= colIndex) {
					return columnGroup.getHeader();
				}
			}
		}

		// sinon, recherche dans la colonne
		if (!isColumnGroupLevel) {
			StdExcelWriterColumnStructure<T> columnStructure = columns.get(colIndex);
			return columnStructure.getHeader();
		}
		return "";
	}

	/**
	 * Recuperation du footer de la colonne
	 *
	 * @param footerRowIndex    index de la ligne de footer
	 * @param colIndex          index de la colonne
	 * @return                  valeur du footer
	 */
	public String getFooter(int footerRowIndex, int colIndex) {
		// Each column carries a single footer text, whatever the footer row.
		StdExcelWriterColumnStructure<T> columnStructure = columns.get(colIndex);
		return columnStructure.getFooter();
	}

	/**
	 * Recuperation de la structure d'une colonne
	 *
	 * @param colIndex  index de la colonne
	 * @return          structure de la colonne
	 */
	public StdExcelWriterColumnStructure<T> getColumnStructure(int colIndex) {
		return columns.get(colIndex);
	}

	/**
	 * Recuperation du formateur d'arrnodis de chiffre
	 * @return  formatteur d'arondis de chiffres
	 */
	public StdDigitsFormater getDigitsFormater() {
		// A default formatter is created on first use, so callers never receive null.
		if (digitsFormater == null) {
			digitsFormater = new StdDigitsFormater();
		}
		return digitsFormater;
	}

	/**
	 * Initialise l'export
	 *
	 * @throws StdApplException   exception
	 */
	protected void init() throws StdApplException {
		// Initialisation des columnGroups
		columnGroups.clear();
		// headerRowCount is not reset here, so it keeps the largest value reached by any call. The
		// items list is passed to setupItems without being cleared.
		setupColumnGroups();

		// Initialisation des colonnes
		columns.clear();
		setupColumns();

		// Initialisation des items
		setupItems(items);
	}

	/**
	 * Renseignement des colonnes du fichier Excel
	 */
	protected abstract void setupColumns();

	/**
	 * Renseignement des groupes de colonne du fichier Excel
	 */
	protected abstract void setupColumnGroups();

	/**
	 * Ajoute un groupe de colonne do fichier Excel
	 *
	 * @param rowIndex              index de la ligne du groupe de colonne
	 * @param header                valeur du header
	 * @param startColumnIndex      index de la première colonne concernée
	 * @param endColumnIndex        index de la dernière colonne concernée
	 */
	protected void addColumnGroup(int rowIndex, String header, int startColumnIndex, int endColumnIndex) {
		// A group on row r needs at least r + 2 header rows: its own row plus one below for the
		// column headers. A group on row 1 gives 3. The count only grows. Start and end are
		// inclusive, zero-based column indexes.
		int newHeaderRowCount = rowIndex + 2;
		if (newHeaderRowCount > headerRowCount) {
			headerRowCount = newHeaderRowCount;
		}
		StdExcelWriterColumnGroup<T> columnGroup = new StdExcelWriterColumnGroup<>(rowIndex, header, startColumnIndex,
				endColumnIndex);
		columnGroups.add(columnGroup);
	}

	/**
	 *
	 * @return  vrai si le fichier Excel comporte un footer
	 */
	public abstract boolean hasFooter();

	/**
	 * Ajout d'une colonne
	 *
	 * @param index             index de la colonne
	 * @param header            valeur du header
	 * @param footer            valeur du footer
	 * @param valueProvider     fonction donnant la valeur de la cellule sur la colonne
	 * @return                  structure de la colonne crée
	 */
	public StdExcelWriterColumnStructure<T> addColumn(int index, String header, String footer,
			Function<T, Object> valueProvider) {
		StdExcelWriterColumnStructure<T> columnStructure = new StdExcelWriterColumnStructure<>(index, header, footer,
				valueProvider);
		columns.add(columnStructure);

		// A column adds one header row only when no header row exists yet and its header has
		// non-whitespace text. If every header is null or blank and there are no groups, no header
		// row is written.
		if (headerRowCount == 0 && header != null && !header.isBlank()) {
			headerRowCount = 1;
		}
		return columnStructure;
	}

	/**
	 * Renseignement des items
	 *
	 * @throws StdApplException   exception recuperation items
	 */
	protected abstract void setupItems(List<T> items) throws StdApplException;

	/**
	 * Structure d'un groupe de colonne
	 *
	 * @param <T> type de données de la liste à exporter (default : Object)
	 */
	public static class StdExcelWriterColumnGroup<T> {

		/*
		 * Valeur du header
		 */
		private String header;

		/**
		 * Ligne du groupe
		 */
		private int rowIndex;

		/**
		 * Index de la première colonne du groupe
		 */
		private int startColumnIndex;

		/**
		 * Index de la dernière colonne du groupe
		 */
		private int endColumnIndex;

		/**
		 * Constructeur
		 */
		public StdExcelWriterColumnGroup(int rowIndex, String header, int startColumnIndex, int endColumnIndex) {
			this.rowIndex = rowIndex;
			this.header = header;
			this.startColumnIndex = startColumnIndex;
			this.endColumnIndex = endColumnIndex;
		}

		public String getHeader() {
			return header;
		}

		public int getRowIndex() {
			return rowIndex;
		}

		public int getStartColumnIndex() {
			return startColumnIndex;
		}

		public int getEndColumnIndex() {
			return endColumnIndex;
		}
	}

	/**
	 * Structure d'une colonne
	 *
	 * @param <T> type de données de la liste à exporter (default : Object)
	 */
	public static class StdExcelWriterColumnStructure<T> {

		/*
		 * Index de la colonne
		 */
		@Getter
		private final int index;

		/*
		 * Header de la colonne
		 */
		@Getter
		private final String header;

		/*
		 * Footer de la colonne
		 */
		@Getter
		private final String footer;

		/**
		 * Fonction donnant la valeur de la cellule
		 */
		private final Function<T, Object> valueProvider;

		/**
		 * Constructeur
		 */
		public StdExcelWriterColumnStructure(int index, String header, String footer,
				Function<T, Object> valueProvider) {
			this.valueProvider = valueProvider;
			this.index = index;
			this.header = header;
			this.footer = footer;
		}

		/**
		 *
		 * @param item  objet d'où provient la données
		 * @return      valeur de la cellule
		 */
		public Object getValue(T item) {
			return valueProvider.apply(item);
		}
	}
}
