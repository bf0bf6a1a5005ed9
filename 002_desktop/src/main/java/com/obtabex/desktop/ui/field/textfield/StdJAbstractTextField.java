package com.obtabex.desktop.ui.field.textfield;

import com.obtabex.desktop.ui.theme.StdSwingColorManager;
import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIValueChangeEvent;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdListenerRegistration;
import com.obtabex.utils.log.StdLogger;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.Serializable;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import lombok.Generated;

@SuppressWarnings("serial")
public abstract class StdJAbstractTextField<T extends Serializable> extends JTextField implements StdUIField<T> {

	private String tooltip;
	private boolean hasError = false;
	private T value;
	private final StdLogger logger = StdLogger.get(StdJAbstractTextField.class);
	private String placeHolder;
	private String suffix;
	private StdValueProvider<T, String> tooltipProvider;
	
	protected StdJAbstractTextField() {
		
		StdSwingUtil.setComponentHeight(this, 25);
		
		addValueChangeListener((StdUIValueChangeListener<T> & Serializable) e -> {
			clearErrorMessage();

			String textValue = getText();
			if (textValue == null || textValue.isEmpty()) {
				value = null;
			} else {
				try {
					value = stringToValue(textValue);
				} catch (Exception ex) {
					setErrorMessage(getErrorMessage());
					return;
				}
			}

			String newTooltip = null;
			if (value != null) {
				if (this.tooltipProvider != null) {
					newTooltip = this.tooltipProvider.apply(value);
				} else {
					newTooltip = valueToString(value);
				}
			}
			
			setTooltip(newTooltip);
		});
		
	}
	
	protected String getErrorMessage() {
		return StdSpringUtil.getMessage("ERROR_FIELD_INVALID");
	}
	
	protected abstract T stringToValue(String input) throws Exception;
	
	protected abstract String valueToString(T t);

	@Override
	public T getValue() {
		return value;
	}

	@Override
	public void setValue(T value) {
		this.value = value;
		this.setText(valueToString(value));
	}

	@Override
	public void refreshUI() {
		revalidate();
		repaint();
	}

	@Override
	public void setReadOnly(boolean readOnly) {
		this.setEditable(!readOnly);
		this.setBackground(readOnly ? 
				UIManager.getColor("TextField.disabledBackground") : 
					Color.WHITE);
	}

	public boolean isReadOnly() {
		return !isEditable();
	}

	@Override
	public StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<T> listener) {
		DocumentListener swingListener = new DocumentListener() {
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				listener.valueChanged(new StdUIValueChangeEvent<>(StdJAbstractTextField.this, getText(e)));
			}
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				listener.valueChanged(new StdUIValueChangeEvent<>(StdJAbstractTextField.this, getText(e)));
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				listener.valueChanged(new StdUIValueChangeEvent<>(StdJAbstractTextField.this, getText(e)));
			}
			
			private T getText(DocumentEvent e) {
				try {
					Document doc = e.getDocument();
					String textValue = doc.getText(0, doc.getLength());
					if (textValue == null || textValue.isEmpty()) {
						return null;
					} else {
						return stringToValue(textValue);
					}
				} catch (Exception exception) {
					logger.error("Exception occured in document when getting text from listener", exception);
					return null;
				}
			}
			
		};
		this.getDocument().addDocumentListener(swingListener);
		
		return () -> this.getDocument().removeDocumentListener(swingListener);
	}
	
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
		this.setToolTipText(tooltip);
	}
	
	public String getTooltip() {
		return getToolTipText();
	}

	@Override
	public void setErrorMessage(String errorMessage) {
		this.hasError = true;
		this.setBackground(StdSwingColorManager.getErrorBackground());
		this.setToolTipText(errorMessage);
		refreshUI();
	}

	@Override
	public void clearErrorMessage() {
		this.hasError = false;
		this.setBackground(isReadOnly() ? UIManager.getColor("TextField.disabledBackground") : Color.WHITE);
		this.setToolTipText(tooltip);
		refreshUI();
	}
	
	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
	}

	@Override
	public boolean hasError() {
		return this.hasError;
	}
	
	@Override
	public void setLabelProvider(StdValueProvider<T, String> labelProvider) {
		// no usage
	}
	
	@Override
	protected void paintComponent(Graphics pG) {
		super.paintComponent(pG);
		
		if (placeHolder != null && this.getText().isEmpty()) {
			Graphics2D g = (Graphics2D) pG;
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(Color.GRAY);
			g.drawString(placeHolder, this.getInsets().left, pG.getFontMetrics().getMaxAscent() + this.getInsets().top);
		}
		
		if (suffix != null) {
			Graphics2D g = (Graphics2D) pG;
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(Color.GRAY);
			
			int suffixWidth = g.getFontMetrics().stringWidth(suffix);
			
			g.drawString(suffix, this.getWidth() - this.getInsets().right - suffixWidth, pG.getFontMetrics().getMaxAscent() + this.getInsets().top);
		}
	}

	@Generated
	public void setPlaceHolder(String placeHolder) {
		this.placeHolder = placeHolder;
	}
	
	@Generated
	@Override
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	@Generated
	@Override
	public void setTooltipProvider(StdValueProvider<T, String> tooltipProvider) {
		this.tooltipProvider = tooltipProvider;
	}

}
