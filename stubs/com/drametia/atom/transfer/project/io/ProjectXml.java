/*
 * Stand-in for the host's project file reading. The host's own file formats are not here; every
 * stand-in reader (project load, EQD, TB and bid list import) shares this one plain format: the
 * first <project> element of an XML file, anywhere in it, holds the project's settings, its survey
 * and its item tree. Example:
 *
 * <project name="..." costQuota="福建(清单13)" unitCost="false" quotaPricing="false">
 *   <survey name="工程编号" value="P-1"/>
 *   <subProject name="...">
 *     <unitProject name="..." type="建筑工程">
 *       <specListing name="...">
 *         <caption name="..."/>
 *         <listing code="010101001001" name="..." unit="m3" qty="10+2" price="25.5">
 *           <quota code="A1-1" name="..." unit="m3" qty="12" price="20"/>
 *         </listing>
 *       </specListing>
 *     </unitProject>
 *   </subProject>
 *   <stepCost><costItem code="..." name="..." total="100"/></stepCost>
 * </project>
 *
 * Items without children total quantity * price, or the given total.
 */
package com.drametia.atom.transfer.project.io;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.atom.cost.business.listing.Listing;
import com.drametia.atom.cost.business.listing.QtyCostItem;
import com.drametia.atom.cost.business.listing.Quota;
import com.drametia.atom.cost.business.project.Caption;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.cost.business.project.SpecListing;
import com.drametia.atom.cost.business.project.StepCost;
import com.drametia.atom.cost.business.project.SubProject;
import com.drametia.atom.cost.business.project.UnitProject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProjectXml {

	private static final Map<String, Class<? extends CostItem>> ITEMS = new HashMap<String, Class<? extends CostItem>>();
	static {
		ITEMS.put("subProject", SubProject.class);
		ITEMS.put("unitProject", UnitProject.class);
		ITEMS.put("specListing", SpecListing.class);
		ITEMS.put("caption", Caption.class);
		ITEMS.put("listing", Listing.class);
		ITEMS.put("quota", Quota.class);
		ITEMS.put("stepCost", StepCost.class);
		ITEMS.put("costItem", CostItem.class);
	}

	/** Reads the file's project element into the given project and totals it. */
	public static void fill(Project project, File file) throws IOException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			NodeList found = factory.newDocumentBuilder().parse(file).getElementsByTagName("project");
			root = (Element) found.item(0);
		} catch (Exception e) {
			throw new IOException("无法读取工程文件" + file.getName() + ": " + e.getMessage(), e);
		}
		if (root == null) {
			throw new IOException("工程文件" + file.getName() + "中没有工程数据");
		}
		if (root.hasAttribute("name")) {
			project.setName(root.getAttribute("name"));
		}
		if (root.hasAttribute("costQuota")) {
			project.setCostQuotaName(root.getAttribute("costQuota"));
		}
		if (root.hasAttribute("unitCost")) {
			project.setUnitCost(Boolean.parseBoolean(root.getAttribute("unitCost")));
		}
		if (root.hasAttribute("quotaPricing")) {
			project.setQuotaPricingType(Boolean.parseBoolean(root.getAttribute("quotaPricing")));
		}
		readChildren(root, project);
		project.calc();
	}

	private static void readChildren(Element element, BaseItem owner) throws IOException {
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element child = (Element) nodes.item(i);
			if ("survey".equals(child.getTagName()) && owner instanceof Project) {
				((Project) owner).getSurvey().setItem(child.getAttribute("name"), child.getAttribute("value"));
				continue;
			}
			Class<? extends CostItem> kind = ITEMS.get(child.getTagName());
			if (kind == null) {
				throw new IOException("未知的工程项" + child.getTagName());
			}
			CostItem item;
			try {
				item = kind.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IOException(e);
			}
			item.setName(child.getAttribute("name"));
			if (child.hasAttribute("code")) {
				item.setCode(child.getAttribute("code"));
			}
			if (child.hasAttribute("type") && item instanceof UnitProject) {
				((UnitProject) item).getCondSet().setCond("单位工程类别", child.getAttribute("type"));
			}
			if (item instanceof QtyCostItem) {
				QtyCostItem qtyItem = (QtyCostItem) item;
				qtyItem.setCalcUnit(child.getAttribute("unit"));
				qtyItem.setQtyExpr(child.getAttribute("qty"));
				qtyItem.setPrice(number(child, "price"));
			}
			item.setTotal(number(child, "total"));
			owner.add(item);
			readChildren(child, item);
		}
	}

	private static double number(Element element, String name) throws IOException {
		String value = element.getAttribute(name);
		try {
			return value.isEmpty() ? 0 : Double.parseDouble(value);
		} catch (NumberFormatException e) {
			throw new IOException("数值错误: " + name + "=" + value, e);
		}
	}
}
