/*
 * Turns a set of cell options into an Apache POI CellStyle for a given workbook. The cellLocation
 * value names where a cell sits in a bordered block: outer edges get thick borders and inner edges
 * thin ones, and title locations also get a bold 10-point font instead of the 9-point data font.
 * Number and date formats come from the parent writer. Each toCellStyle call creates a new style
 * and a new font in the workbook.
 */
package com.obtabex.utils.excel;

import lombok.Data;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;

@Data
public class StdExcelWriteStyle {

    /**
     * These constants are the only values cellLocation accepts: the prefix gives the row's role
     * (title, one-row data, or top, middle or bottom row of a data block), and the suffix gives
     * the column's position.
     */
    public static final String CS_TITLE_FULL_BORDER = "CS_TITLE_FULL_BORDER";

    public static final String CS_TITLE_LEFT = "CS_TITLE_LEFT";

    public static final String CS_TITLE_MID = "CS_TITLE_MID";

    public static final String CS_TITLE_RIGHT = "CS_TITLE_RIGHT";

    public static final String CS_DATA_LEFT_ONE_ROW = "CS_DATA_LEFT_ONE_ROW";

    public static final String CS_DATA_MID_ONE_ROW = "CS_DATA_MID_ONE_ROW";

    public static final String CS_DATA_RIGHT_ONE_ROW = "CS_DATA_RIGHT_ONE_ROW";

    public static final String CS_DATA_TOP_LEFT = "CS_DATA_TOP_LEFT";

    public static final String CS_DATA_TOP_MID = "CS_DATA_TOP_MID";

    public static final String CS_DATA_TOP_RIGHT = "CS_DATA_TOP_RIGHT";

    public static final String CS_DATA_MID_LEFT = "CS_DATA_MID_LEFT";

    public static final String CS_DATA_MID_MID = "CS_DATA_MID_MID";

    public static final String CS_DATA_MID_RIGHT = "CS_DATA_MID_RIGHT";

    public static final String CS_DATA_BOTTOM_LEFT = "CS_DATA_BOTTOM_LEFT";

    public static final String CS_DATA_BOTTOM_MID = "CS_DATA_BOTTOM_MID";

    public static final String CS_DATA_BOTTOM_RIGHT = "CS_DATA_BOTTOM_RIGHT";

    /**
     * Only read when a format flag is set, to get the writer's data format indexes.
     */
    private StdExcelWriter<?> parentWriter;

    /**
     * Null means no borders are set and the data font is used; any value other than the constants
     * is only rejected when toCellStyle runs, since the generated setter does no checking.
     */
    private String cellLocation;

    private HorizontalAlignment horizontalAlignment = HorizontalAlignment.CENTER;

    private VerticalAlignment verticalAlignment = VerticalAlignment.CENTER;

    private boolean wrapText = false;

    private IndexedColors fontColor;

    private IndexedColors backgroundColor;

    /**
     * The three format flags are checked in order, scientific first, then plain double, then date,
     * so only the first true flag takes effect.
     */
    private boolean doubleScientificFormat = false;

    private boolean doubleFormat = false;

    private boolean dateFormat = false;

    public StdExcelWriteStyle(StdExcelWriter<?> parentWriter) {
        this.parentWriter = parentWriter;
    }

    public CellStyle toCellStyle(Workbook wb) {
        var cs = wb.createCellStyle();

        // Borders are set first because their return value decides the font size and weight below.
        var isTitle = setupLocationStyle(cs);

        var font = wb.createFont();
        if (isTitle) {
            font.setFontHeightInPoints((short) 10);
            font.setBold(true);
        } else {
            font.setFontHeightInPoints((short) 9);
        }

        cs.setAlignment(horizontalAlignment);
        cs.setVerticalAlignment(verticalAlignment);
        cs.setWrapText(wrapText);

        if (fontColor != null) {
            font.setColor(fontColor.getIndex());
        }

        if (backgroundColor != null) {
            // POI shows the fill foreground colour only when a fill pattern is set, so the solid
            // pattern is needed for the background to appear.
            cs.setFillForegroundColor(backgroundColor.getIndex());
            cs.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        }

        // For example, with doubleFormat and dateFormat both true, the cell gets the double format
        // and the date flag is ignored.
        if (doubleScientificFormat) {
            cs.setDataFormat(parentWriter.getScientificDoubleDataFormat());
        } else if (doubleFormat) {
            cs.setDataFormat(parentWriter.getDoubleDataFormat());
        } else if (dateFormat) {
            cs.setDataFormat(parentWriter.getDateDataFormat());
        }

        // The font is attached only after its size, weight and colour are final.
        cs.setFont(font);

        return cs;
    }

    // Sets the borders for the cell location; returns true for title cells.
    private boolean setupLocationStyle(CellStyle cs) {
        var isTitle = false;
        if (cellLocation != null) {
            // Thick lines mark the outer edge of a block and thin lines separate cells inside it.
            var borderStyleExt = BorderStyle.THICK;
            var borderStyleIn = BorderStyle.THIN;

            switch (cellLocation) {
                case CS_TITLE_FULL_BORDER -> {
                    isTitle = true;
                    cs.setBorderTop(borderStyleExt);
                    cs.setBorderLeft(borderStyleExt);
                    cs.setBorderRight(borderStyleExt);
                    cs.setBorderBottom(borderStyleExt);
                }
                // Title cells have a thin bottom so the row below can join on. For example, a
                // two-row table of three columns uses TITLE_LEFT, TITLE_MID and TITLE_RIGHT above
                // BOTTOM_LEFT, BOTTOM_MID and BOTTOM_RIGHT, giving one thick outline with thin
                // inner lines.
                case CS_TITLE_LEFT -> {
                    isTitle = true;
                    cs.setBorderTop(borderStyleExt);
                    cs.setBorderLeft(borderStyleExt);
                    cs.setBorderRight(borderStyleIn);
                    cs.setBorderBottom(borderStyleIn);
                }
                case CS_TITLE_MID -> {
                    isTitle = true;
                    cs.setBorderTop(borderStyleExt);
                    cs.setBorderLeft(borderStyleIn);
                    cs.setBorderRight(borderStyleIn);
                    cs.setBorderBottom(borderStyleIn);
                }
                case CS_TITLE_RIGHT -> {
                    isTitle = true;
                    cs.setBorderTop(borderStyleExt);
                    cs.setBorderLeft(borderStyleIn);
                    cs.setBorderRight(borderStyleExt);
                    cs.setBorderBottom(borderStyleIn);
                }
                // A single data row is both the first and last row of its block, so its top and
                // bottom are thick.
                case CS_DATA_LEFT_ONE_ROW -> {
                    cs.setBorderTop(borderStyleExt);
                    cs.setBorderLeft(borderStyleExt);
                    cs.setBorderRight(borderStyleIn);
                    cs.setBorderBottom(borderStyleExt);
                }
                case CS_DATA_MID_ONE_ROW -> {
                    cs.setBorderTop(borderStyleExt);
                    cs.setBorderLeft(borderStyleIn);
                    cs.setBorderRight(borderStyleIn);
                    cs.setBorderBottom(borderStyleExt);
                }
                case CS_DATA_RIGHT_ONE_ROW -> {
                    cs.setBorderTop(borderStyleExt);
                    cs.setBorderLeft(borderStyleIn);
                    cs.setBorderRight(borderStyleExt);
                    cs.setBorderBottom(borderStyleExt);
                }
                // The top row of a multi-row block has a thin bottom where the next row joins.
                case CS_DATA_TOP_LEFT -> {
                    cs.setBorderTop(borderStyleExt);
                    cs.setBorderLeft(borderStyleExt);
                    cs.setBorderRight(borderStyleIn);
                    cs.setBorderBottom(borderStyleIn);
                }
                case CS_DATA_TOP_MID -> {
                    cs.setBorderTop(borderStyleExt);
                    cs.setBorderLeft(borderStyleIn);
                    cs.setBorderRight(borderStyleIn);
                    cs.setBorderBottom(borderStyleIn);
                }
                case CS_DATA_TOP_RIGHT -> {
                    cs.setBorderTop(borderStyleExt);
                    cs.setBorderLeft(borderStyleIn);
                    cs.setBorderRight(borderStyleExt);
                    cs.setBorderBottom(borderStyleIn);
                }
                // The bottom row closes the block with a thick bottom and joins the row above with
                // a thin top.
                case CS_DATA_BOTTOM_LEFT -> {
                    cs.setBorderTop(borderStyleIn);
                    cs.setBorderLeft(borderStyleExt);
                    cs.setBorderRight(borderStyleIn);
                    cs.setBorderBottom(borderStyleExt);
                }
                case CS_DATA_BOTTOM_MID -> {
                    cs.setBorderTop(borderStyleIn);
                    cs.setBorderLeft(borderStyleIn);
                    cs.setBorderRight(borderStyleIn);
                    cs.setBorderBottom(borderStyleExt);
                }
                case CS_DATA_BOTTOM_RIGHT -> {
                    cs.setBorderTop(borderStyleIn);
                    cs.setBorderLeft(borderStyleIn);
                    cs.setBorderRight(borderStyleExt);
                    cs.setBorderBottom(borderStyleExt);
                }

                // Middle rows have thin top and bottom, and only the outer side of the block is
                // thick.
                case CS_DATA_MID_LEFT -> {
                    cs.setBorderTop(borderStyleIn);
                    cs.setBorderLeft(borderStyleExt);
                    cs.setBorderRight(borderStyleIn);
                    cs.setBorderBottom(borderStyleIn);
                }
                case CS_DATA_MID_MID -> {
                    cs.setBorderTop(borderStyleIn);
                    cs.setBorderLeft(borderStyleIn);
                    cs.setBorderRight(borderStyleIn);
                    cs.setBorderBottom(borderStyleIn);
                }
                case CS_DATA_MID_RIGHT -> {
                    cs.setBorderTop(borderStyleIn);
                    cs.setBorderLeft(borderStyleIn);
                    cs.setBorderRight(borderStyleExt);
                    cs.setBorderBottom(borderStyleIn);
                }

                // An unknown location fails here, when the style is built, rather than when the
                // field is set.
                default -> throw new IllegalArgumentException("Unexpected value: " + cellLocation);
            }
        }
        return isTitle;
    }

}
