/*
 * Stand-in for the host's grid panel: an optional top part, a GridTreeViewer whose columns come
 * from a grid scheme, and an optional bottom part. A scheme is the resource gridscheme/NAME:
 * <gridScheme><column key="name" title="名称" width="120"/>...</gridScheme>.
 */
package com.drametia.basic.ui.grid;

import com.drametia.uiutils.grid.IGridTreeViewerProvider;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class BaseGridComposite extends Composite implements IGridTreeViewerProvider {

	protected Grid grid;
	protected GridTreeViewer gridTreeViewer;
	protected GridColumnGenerator columnGenerator = new GridColumnGenerator();
	private final String[][] scheme;
	private final int gridStyle;

	public BaseGridComposite(Composite parent, String schemeName, int style) {
		this(parent, readScheme(schemeName), style);
	}

	protected BaseGridComposite(Composite parent, String[][] scheme, int style) {
		super(parent, SWT.NONE);
		this.scheme = scheme;
		this.gridStyle = style;
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		createTopPart(this);
		createGridPart(this);
		createBottomPart(this);
	}

	private static String[][] readScheme(String schemeName) {
		List<String[]> columns = new ArrayList<String[]>();
		try (InputStream in = findScheme(schemeName)) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			NodeList nodes = factory.newDocumentBuilder().parse(in).getElementsByTagName("column");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element column = (Element) nodes.item(i);
				columns.add(new String[] { column.getAttribute("key"), column.getAttribute("title"),
						column.getAttribute("width") });
			}
		} catch (Exception e) {
			throw new IllegalStateException("grid scheme not readable: " + schemeName, e);
		}
		return columns.toArray(new String[0][]);
	}

	private static InputStream findScheme(String schemeName) {
		InputStream in = BaseGridComposite.class.getResourceAsStream("/gridscheme/" + schemeName);
		if (in == null) {
			throw new IllegalStateException("grid scheme not found: " + schemeName);
		}
		return in;
	}

	public void createGridPart(Composite parent) {
		buildGridTreeViewer(parent);
		setContentProvider();
		setDataViewer();
	}

	protected void buildGridTreeViewer(Composite parent) {
		grid = new Grid(parent, gridStyle);
		grid.getTree().setHeaderVisible(true);
		grid.getTree().setLinesVisible(true);
		grid.setLayoutData(new GridData(GridData.FILL_BOTH));
		gridTreeViewer = new GridTreeViewer(grid);
		columnGenerator.createColumns(gridTreeViewer, scheme);
	}

	public void setInput(Object data) {
		gridTreeViewer.setInput(data);
		gridTreeViewer.expandAll();
	}

	public GridTreeViewer getGridTreeViewer() {
		return gridTreeViewer;
	}

	public GridColumnGenerator getColumnGenerator() {
		return columnGenerator;
	}

	public abstract void setDataViewer();

	public abstract void setContentProvider();

	public abstract Control createTopPart(Composite parent);

	public abstract Composite createBottomPart(Composite parent);
}
