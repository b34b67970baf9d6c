/*
 * Reads a cost project XML file ahead of import and collects its header details into an
 * XMLParseModel without importing anything. beforeParseFile picks a charset, streams the file with
 * StAX until the FYXM element closes, and takes attributes from the root, TZXM and summary
 * elements through getNodeAttributes. It then chooses one of the collected totals, using the
 * pricing mode that setJJLX derived and the file version.
 */
package com.drametia.contrast.project.parse;

import com.drametia.support.chardet.FileCharsetDetector;
import com.drametia.support.tools.FileUtil;
import com.drametia.support.tools.IOUtil;
import com.drametia.support.tools.StringUtil;

import java.io.File;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class XMLParseHandler {

	
	/**
	 * 导入前解析项目文件，不做导入
	 */
	public XMLParseModel beforeParseFile(String filePath) {
		// Returns null for a null path, a missing file or an XMLStreamException, so null means
		// nothing was read.
		if (filePath == null) {
			return null;
		}
		File exist = new File(filePath);
		if (!exist.exists()) {
			return null;
		}
		XMLParseModel xmlParseModel = new XMLParseModel();
		XMLInputFactory factory = XMLInputFactory.newInstance();
		factory.setProperty("javax.xml.stream.isCoalescing", true);
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		Reader inputReader = null;
		String version = "";
		try {
			String encoding = FileCharsetDetector.isUTF8Encoding(filePath);
			// When the detector returns null, the file is read as GB18030.
			if (encoding == null){
					encoding = "GB18030";// 国标
			}
			inputReader = FileUtil.getExcludeBomInputStream(filePath, encoding);
			XMLStreamReader reader = factory.createXMLStreamReader(inputReader);
			String total = "0";
			String jaTotal = "";
			String gczjTtotal = "";
			String bzlb = ""; // 标准类别
			String tbbj = "";// 投标标价
			String tbxj = "";// 送审价
			// Only start tags carry data, and the loop ends at the first FYXM end tag, so later
			// content is never read; a repeated element overwrites earlier values.
			while (reader.hasNext()) {
				int event = reader.next();
				if (event == XMLStreamConstants.START_ELEMENT) {
					if ("GCZJWJ".equalsIgnoreCase(reader.getLocalName()) || "JingJiBiao".equalsIgnoreCase(reader.getLocalName())) {
						Map<String, String> attributes = this.getNodeAttributes(reader);
						String fileBZLB = attributes.get("BZLB");
						xmlParseModel.setFileBZLB(fileBZLB);
						version = attributes.get("VER");
						// Attribute keys are case-sensitive, hence the separate lookup for Ver;
						// with neither present, version stays null.
						if (version == null) {// 兼容 Ver 属性
							version = attributes.get("Ver");
						}
						xmlParseModel.setVersion(version);
						// 标准名称
						String wjmc = attributes.get("ZXBZMC");
						if (wjmc == null) {// 兼容 WJMC 属性
							wjmc = attributes.get("WJMC");
						}
						xmlParseModel.setWjmc(wjmc);

						String jsms = attributes.get("JSMS");
						xmlParseModel.setJsms(jsms);

						String jjlx = attributes.get("JJLX");
						this.setJJLX(jjlx, xmlParseModel);
						
						bzlb = attributes.get("BZLB");
					} else if (StringUtil.sameStr("TZXM", reader.getLocalName())) {
						Map<String, String> attributes = this.getNodeAttributes(reader);
						String mc = attributes.get("TZMC");
						// Each TZXM names its item in TZMC and holds its value in TZNR; only two
						// item names are recorded.
						if (StringUtil.sameStr("费用定额", mc)) {
							String costQuotaName = attributes.get("TZNR");
							xmlParseModel.setCostQuotaName(costQuotaName);
						} else if ("取费层次".equals(mc)) {
							String costLevel = attributes.get("TZNR");
							xmlParseModel.setCostLevel(costLevel);
						}
					} else if (StringUtil.sameStr("GCZJZC", reader.getLocalName())) {
						Map<String, String> attributes = this.getNodeAttributes(reader);
						gczjTtotal = attributes.get("GCZJ");
						tbxj = attributes.get("ZGTBXJ");//送审价
						tbbj = attributes.get("TBBJ");//投标标价
					} else if (StringUtil.sameStr("JAGCF", reader.getLocalName())) {
						Map<String, String> attributes = this.getNodeAttributes(reader);
						jaTotal = attributes.get("GCZJ");
					}
				} else if (event == XMLStreamConstants.END_ELEMENT) {
					if (StringUtil.sameStr("FYXM", reader.getLocalName())) {
						break;
					}
				}
			}
			// Example: with non-simulated pricing, or no JJLX at all, VER 3.0 takes JAGCF's GCZJ
			// and VER 2.0 takes GCZJZC's GCZJ; simulated pricing takes TBBJ when BZLB is the
			// bid-price category, otherwise ZGTBXJ.
			if(!StringUtil.sameStr(xmlParseModel.getCalcType(), "模拟清单计价")){
				if (StringUtil.compareToIgnoreCase(version, "3.0") >= 0) {// 3.0版本
					total = jaTotal;
				} else {
					total = gczjTtotal;
				}
			}else{
				if(StringUtil.sameStr(bzlb, "投标报价")) {
					total = tbbj; //投标标价
				} else {
					total = tbxj; //送审价
				}
			}
			xmlParseModel.setProjectTotal(total);
		} catch (XMLStreamException e) {
			return null;
		}finally {
			// The reader is closed on every path, including the null return after a parse error.
			IOUtil.close(inputReader);
		}
		return xmlParseModel;
	}

	/**
	 * Normalizes JJLX: empty leaves calcType unset, the simulated list value is kept as is,
	 * anything containing the quota term becomes quota pricing, and the rest becomes list pricing.
	 */
	private void setJJLX(String jjlx, XMLParseModel xmlParseModel) {
		if (StringUtil.isEmpty(jjlx)) {
			return;
		}
		if (StringUtil.sameStr(jjlx, "模拟清单计价")) {
			xmlParseModel.setCalcType(jjlx);
			return;
		}
		if (jjlx.indexOf("定额") >= 0) {
			xmlParseModel.setCalcType("定额计价");
		} else {
			xmlParseModel.setCalcType("清单计价");
		}

	}

	/**
	 * Keys are local names without namespace, so attributes sharing a local name keep only the
	 * last value.
	 */
	private Map<String, String> getNodeAttributes(XMLStreamReader reader) {
		Map<String, String> attributes = new HashMap<String, String>();
		int count = reader.getAttributeCount();
		for (int index = 0; index < count; index++) {
			String key = reader.getAttributeLocalName(index);
			String value = reader.getAttributeValue(index);
			attributes.put(key, value);
		}
		return attributes;
	}

}
