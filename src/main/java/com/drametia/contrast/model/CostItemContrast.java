/*
 * Holds one row of a comparison between an item of a source cost project and its counterpart in a
 * target. ContrastResultType has one constant per item kind: compare decides whether the two items
 * match, and adjustItem copies target values onto the source item and then recalculates the source
 * project. setContrastItem picks the constant from the item's runtime class, so it must be called
 * before getContrastType is relied on; until then the type stays COSTITEM. The surplus and lost
 * flags mark a row whose item exists on one side only, and isUnSupportAdjust reports such rows as
 * not adjustable.
 */
package com.drametia.contrast.model;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.atom.core.costlib.costitem.CostTab;
import com.drametia.atom.core.costlib.costitem.flat.FlatCalcCostItem;
import com.drametia.atom.cost.business.listing.Listing;
import com.drametia.atom.cost.business.listing.Quota;
import com.drametia.atom.cost.business.project.Caption;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.cost.extend.sumcost.FlatSumCostItem;
import com.drametia.atom.shell.flatsumcostview.SubCostDispItem;
import com.drametia.mole.uiutils.util.DialogAssistant;
import com.drametia.contrast.ui.wizard.ContrastContext;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.NumberUtil;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 实体对比对象
 */
public class CostItemContrast {

	/**
	 * 比对对象类型，用于属性,价格
	 */
	public static enum ContrastResultType {

		/**
		 * Used for captions and as the default. An XML comparison always counts as a match;
		 * otherwise a null source never matches, and a match needs both the same name and the same
		 * total.
		 */
		COSTITEM {
			@Override
			public boolean compare(BaseItem srcItem, BaseItem targetItem, ContrastParam contrastParam) {
				if (ContrastContext.ParseFileType.XML==contrastParam.getParseFileType()) {
					return true;
				}
				CostItem srcCItem = (CostItem) srcItem;
				CostItem tarCItem = (CostItem) targetItem;
				if (srcCItem == null)
					return false;
				if (StringUtil.sameStr(srcCItem.getName(), tarCItem.getName())
						&& NumberUtil.sameDouble(srcCItem.getTotal(), tarCItem.getTotal())) {
					return true;
				}
				return false;
			}

			@Override
			public void adjustItem(BaseItem srcItem, BaseItem targetItem, ContrastParam contrastParam) {
				// Captions are only compared, so adjusting does nothing.
				return;
			}
		},
		LISTING {
			// Items that are not both listings count as a match. For listings, every checked field
			// must agree: display code, name, unit, quantity, feature text, then the main-control
			// flag and total where they apply.
			public boolean compare(BaseItem srcItem, BaseItem targetItem, ContrastParam contrastParam) {
				if (srcItem instanceof Listing && targetItem instanceof Listing) {
					Listing srcListing = (Listing) srcItem;
					Listing targetListing = (Listing) targetItem;
					// The source root is cast to Project so that its bidding and controlling state
					// can be read.
					Project srcPrj=(Project) srcListing.getRoot();
					boolean result = true;
					boolean value;
					value = StringUtil.sameStr(srcListing.getDispCode(), targetListing.getDispCode());
					result = result && value;

					value = StringUtil.sameStr(srcListing.getName(), targetListing.getName());
					result = result && value;

					value = StringUtil.sameStr(srcListing.getCalcUnit(), targetListing.getCalcUnit());
					result = result && value;

					value = NumberUtil.sameDouble(srcListing.getQty(), targetListing.getQty());
					result = result && value;

					value = StringUtil.sameStr(srcListing.getFeature(), targetListing.getFeature());
					result = result && value;
					

					// While the source project is controlling or bidding, a different main-control
					// flag is ignored here; adjustItem syncs it in that state.
					value = (srcPrj.isInControlling() || srcPrj.isInBiding()) ? true : srcListing.isMainCtrlItem() == targetListing
							.isMainCtrlItem();
					
					result = result && value;
					
				

					// XML input is not compared on totals, so a listing whose fields agree but
					// whose total differs still matches.
					value = ContrastContext.ParseFileType.XML==contrastParam.getParseFileType() ? true : NumberUtil.sameDouble(srcListing.getTotal(), targetListing.getTotal());
					

					result = result && value;
					
					return result;
				}

				return true;
			}

			@Override
			public void adjustItem(BaseItem srcItem, BaseItem targetItem, ContrastParam contrastParam) {
				// Does nothing unless both items are listings.
				if (!(srcItem instanceof Listing) || !(targetItem instanceof Listing))
					return;
				
				Listing srcListing = (Listing) srcItem;
				Listing targetListing = (Listing) targetItem;				
				Project srcPrj=(Project) srcListing.getRoot();
				// A fully locked listing set shows one notice and returns before any field is
				// touched, so reCalc does not run either.
				if(srcPrj.isListingLock()){
					DialogAssistant.openInfomation("由于当前工程清单锁定无法修正，请先解锁。");
					return;
				}
				// Collects the name of each lock that blocked a field, so that one notice can
				// report them all after the other fields are applied.
				List<String> lstMsg=new ArrayList<String>(); 
				// The check uses the display code, but the fix copies the code and the sub-code
				// one at a time.
				if (!StringUtil.sameStr(srcListing.getDispCode(), targetListing.getDispCode())) {
					if(!srcPrj.isListingCodeLock()){
						srcListing.setCode(targetListing.getCode());
						String newSubCode=targetListing.getSubCode();
						srcListing.setSubCode(newSubCode);
						//把分部分项的序列号再次注册
						if(!StringUtil.isStringEmptyOrNull(newSubCode))
						srcPrj.getListingSubCodeCreator().registerNumber(srcListing.getCode(), newSubCode);
					}else lstMsg.add("清单编码锁定");
				}
					
				if (!StringUtil.sameStr(srcListing.getName(), targetListing.getName())){
					if(!srcPrj.isListingNameLock())
						srcListing.setName(targetListing.getName());
					else  lstMsg.add("清单名称锁定");
				}
				if (!NumberUtil.sameDouble(srcListing.getQty(), targetListing.getQty())){
					// The quantity expression string is copied, not the numeric quantity, so the
					// new quantity comes from the expression.
					if(!srcPrj.isListingQtyLock())
						srcListing.setQtyExpr(targetListing.getQtyExprStr());	
					else  lstMsg.add("清单工程量锁定");
				}
				if (!StringUtil.sameStr(srcListing.getFeature(), targetListing.getFeature())) {
					if(!srcPrj.isListingFeatureLock())
						srcListing.setFeatures(targetListing.getFeatures());
					else  lstMsg.add("清单项目特征锁定");
				}
				if (!StringUtil.sameStr(srcListing.getCalcUnit(), targetListing.getCalcUnit())){
					if(!srcPrj.isListingUnitLock())
					srcListing.setCalcUnit(targetListing.getCalcUnit());
					else  lstMsg.add("清单单位锁定");
				}
			
				// 投标与控标时，需要同步清单主次特征
				if (srcPrj.isInControlling() || srcPrj.isInBiding()) {
						srcListing.setMainCtrlItem(targetListing.isMainCtrlItem());
				}
				// Runs even when some fields were blocked, so the fields that did change are
				// reflected in the project totals.
				reCalc(srcItem);
				if(!CollectionUtil.isEmpty(lstMsg)){
					// For example, with the name and unit locks set, the notice joins "清单名称锁定" and
					// "清单单位锁定" with a comma and appends the unlock request.
					String msg=StringUtil.join(lstMsg,",")+"，无法修正，请先解锁。";
					DialogAssistant.openInfomation(msg);
				}
			}
		},
		QUOTA {
			// Items that are not both quotas count as a match. Name, unit and quantity must agree,
			// and the total must agree too unless the input is XML.
			public boolean compare(BaseItem srcItem, BaseItem targetItem, ContrastParam contrastParam) {
				if (!(srcItem instanceof Quota) || !(targetItem instanceof Quota))
					return true;
				Quota srcQuota = (Quota) srcItem;
				Quota targetQuota = (Quota) targetItem;
				if (StringUtil.sameStr(srcQuota.getName(), targetQuota.getName())
						&& StringUtil.sameStr(srcQuota.getCalcUnit(), targetQuota.getCalcUnit())
						&& NumberUtil.sameDouble(srcQuota.getQty(), targetQuota.getQty())
						&& (ContrastContext.ParseFileType.XML==contrastParam.getParseFileType()? true : NumberUtil.sameDouble(srcQuota.getTotal(), targetQuota.getTotal()))) {
					return true;
				}
				return false;
			}

			@Override
			public void adjustItem(BaseItem srcItem, BaseItem targetItem, ContrastParam contrastParam) {
				// Same pattern as the listing fix, with per-field quota locks and no check for a
				// whole-set lock.
				if (!(srcItem instanceof Quota) || !(targetItem instanceof Quota))
					return;
				
				Quota srcQuota = (Quota) srcItem;
				Quota targetQuota = (Quota) targetItem;
				Project srcPrj=(Project) srcQuota.getRoot();
				List<String> lstMsg=new ArrayList<String>(); 
				if (!StringUtil.sameStr(srcQuota.getName(), targetQuota.getName()))
				{
					if(!srcPrj.isQuotaNameLock())
						srcQuota.setName(targetQuota.getName());
					else lstMsg.add("定额名称锁定");
				}
				if (!NumberUtil.sameDouble(srcQuota.getQty(), targetQuota.getQty())){
					if(!srcPrj.isQuotaQtyLock())
						srcQuota.setQtyExpr(targetQuota.getQtyExprStr());
					else lstMsg.add("定额工程量锁定");
				}
				if (!StringUtil.sameStr(srcQuota.getCalcUnit(), targetQuota.getCalcUnit())){
					if(!srcPrj.isQuotaUnitLock())
						srcQuota.setCalcUnit(targetQuota.getCalcUnit());
					else lstMsg.add("定额单位锁定");
				}
				//XML文件比对时不修正定额编码
				if (ContrastContext.ParseFileType.XML!=contrastParam.getParseFileType() && !StringUtil.sameStr(srcQuota.getCode(), targetQuota.getCode())){
					// Reached only for non-XML input whose quota code differs.
					if(!srcPrj.isQuotaCodeLock())
						srcQuota.setCode(targetQuota.getCode());
					else lstMsg.add("定额编码锁定");
				}
				reCalc(srcItem);
				if(!CollectionUtil.isEmpty(lstMsg)){
					String msg=StringUtil.join(lstMsg,",")+"，无法修正，请先解锁。";
					DialogAssistant.openInfomation(msg);
				}
			}
		},
		FLATCALCCOSTITEM {
			// Items that are not both flat calculated cost items count as a match. XML input uses
			// the looser rules in compareXml; other input must agree on name, base value, total
			// and rate.
			@Override
			public boolean compare(BaseItem srcItem, BaseItem targetItem, ContrastParam contrastParam) {
				if (!(srcItem instanceof FlatCalcCostItem) || !(targetItem instanceof FlatCalcCostItem)) {
					return true;
				}

				FlatCalcCostItem srcCalcCostItem = (FlatCalcCostItem) srcItem;
				FlatCalcCostItem targetCalcCostItem = (FlatCalcCostItem) targetItem;
				if (ContrastContext.ParseFileType.XML==contrastParam.getParseFileType()) {
					return compareXml(srcCalcCostItem, targetCalcCostItem);
				}
				
				if (StringUtil.sameStr(srcCalcCostItem.getName(), targetCalcCostItem.getName())
						&& NumberUtil.sameDouble(srcCalcCostItem.getBaseValue(), targetCalcCostItem.getBaseValue())
						&& NumberUtil.sameDouble(srcCalcCostItem.getTotal(), targetCalcCostItem.getTotal())
						&& NumberUtil.sameDouble(srcCalcCostItem.getRate(), targetCalcCostItem.getRate())) {
					return true;
				}
				return false;
			}

			// The name check comes first, so an item with one of these two names is judged on its
			// total whatever table owns it.
			private boolean compareXml(FlatCalcCostItem srcCalcCostItem, FlatCalcCostItem targetCalcCostItem) {
				// 暂列金额、专业工程暂估价，金额相等
				if (StringUtil.sameStr("暂列金额", srcCalcCostItem.getName())
						|| StringUtil.sameStr("专业工程暂估价", srcCalcCostItem.getName())) {
					if (NumberUtil.sameDouble(srcCalcCostItem.getTotal(), targetCalcCostItem.getTotal())) {
						return true;
					}
					return false;
				}

				// The owner table code decides which field matters: "ZLJE" and "ZYGCZGJ" compare
				// totals, "StepCost" compares rates.
				CostTab ownerCostTab = srcCalcCostItem.getOwnerCostTab();
				// 所属费用表为暂列金额或专业工程暂估价时，金额相等
				if (StringUtil.sameStr(ownerCostTab.getCode(), "ZLJE")
						|| StringUtil.sameStr(ownerCostTab.getCode(), "ZYGCZGJ")) {
					if (NumberUtil.sameDouble(srcCalcCostItem.getTotal(), targetCalcCostItem.getTotal())) {
						return true;
					}
					return false;
				}

				// 措施费，rate值相等
				if (StringUtil.sameStr(ownerCostTab.getCode(), "StepCost")) {
					// A measure-cost item matches when the rates agree, even if the totals differ.
					return NumberUtil.sameDouble(srcCalcCostItem.getRate(), targetCalcCostItem.getRate());
				}

				// Any other flat calculated item from an XML file counts as a match.
				return true;
			}

			@Override
			public void adjustItem(BaseItem srcItem, BaseItem targetItem, ContrastParam contrastParam) {
				if (!(srcItem instanceof FlatCalcCostItem) || !(targetItem instanceof FlatCalcCostItem)) {
					return;
				}

				FlatCalcCostItem srcCalcCostItem = (FlatCalcCostItem) srcItem;
				FlatCalcCostItem targetCalcCostItem = (FlatCalcCostItem) targetItem;
				// Only the name and rate are copied, with no lock check; the base value and total
				// are not copied, and reCalc runs the source project calculation afterwards.
				srcCalcCostItem.setName(targetCalcCostItem.getName());
				srcCalcCostItem.setRate(targetCalcCostItem.getRate());
				reCalc(srcItem);
			}
		},
		FLATSUMCOSTITEM {
			// A match needs an equal name, equal units and an equal value; items that are not both
			// of this type count as a match.
			@Override
			public boolean compare(BaseItem srcItem, BaseItem targetItem, ContrastParam contrastParam) {
				if (!(srcItem instanceof FlatSumCostItem) || !(targetItem instanceof FlatSumCostItem)) {
					return true;
				}
				FlatSumCostItem srcCalcCostItem = (FlatSumCostItem) srcItem;
				FlatSumCostItem targetCalcCostItem = (FlatSumCostItem) targetItem;
				if (!srcCalcCostItem.getName().equals(targetCalcCostItem.getName())
						|| !(StringUtil.sameStr(srcCalcCostItem.getUnits(), targetCalcCostItem.getUnits()))
						|| !NumberUtil.sameDouble(srcCalcCostItem.getValue(), targetCalcCostItem.getValue())) {
					return false;
				}
				return true;
			}

			// Differences in sum items are reported but never written back.
			@Override
			public void adjustItem(BaseItem srcItem, BaseItem targetItem, ContrastParam contrastParam) {

			}

		},
		SUBCOSTDISPITEM {
			@Override
			public boolean compare(BaseItem srcItem, BaseItem targetItem, ContrastParam contrastParam) {
				// Only the total is compared, and an XML comparison always counts as a match.
				if (!(srcItem instanceof SubCostDispItem) || !(targetItem instanceof SubCostDispItem)) {
					return true;
				}
				SubCostDispItem srcCalcCostItem = (SubCostDispItem) srcItem;
				SubCostDispItem targetCalcCostItem = (SubCostDispItem) targetItem;
				return ContrastContext.ParseFileType.XML==contrastParam.getParseFileType() ? true : NumberUtil.sameDouble(srcCalcCostItem.getTotal(), targetCalcCostItem.getTotal());
			}

			@Override
			public void adjustItem(BaseItem srcItem, BaseItem targetItem, ContrastParam contrastParam) {
				// Display items are not adjusted.
				return;
			}

		};

		
		// 重新计算
		private static void reCalc(BaseItem item){
			// Recalculates the whole root project of the item, not just the item itself; a null
			// item is skipped.
			if(item==null)
 				return;
			Project prj= (Project) item.getRoot();
			prj.calc();
 		}
		/**
		 * Returns true when the two items are judged equal for this kind. Most constants also
		 * return true when either item is of another type.
		 */
		public abstract boolean compare(BaseItem srcItem, BaseItem targetItem, ContrastParam contrastParam);

		/**
		 * Writes the differing target values into the source item, honouring project locks where
		 * the constant checks them.
		 */
		public abstract void adjustItem(BaseItem srcItem, BaseItem targetItem, ContrastParam contrastParam);
		

	}

	/**
	 * Stays COSTITEM until setContrastItem sees a known item kind.
	 */
	private  ContrastResultType contrastType = ContrastResultType.COSTITEM;

	/** 对比项目对象 */
	private BaseItem contrastItem;

	/** 备注 */
	private String remark;
	/** 是否多余资源 */
	private boolean surplus = false;

	/**
	 * Marks an item that exists on only one side of the comparison; see isUnSupportAdjust.
	 */
	private boolean lost = false;
	
	public boolean isSurplus() {
    	return surplus;
    }

	public BaseItem getContrastItem() {
		return contrastItem;
	}

	public void setContrastItem(BaseItem contrastItem) {
		this.contrastItem = contrastItem;

		// The first matching check wins. An item of none of these types leaves contrastType at its
		// earlier value, and a Caption maps to COSTITEM.
		if (contrastItem instanceof Listing) {
			this.contrastType = ContrastResultType.LISTING;
		} else if (contrastItem instanceof Quota) {
			this.contrastType = ContrastResultType.QUOTA;
		} else if (contrastItem instanceof Caption) {
			this.contrastType = ContrastResultType.COSTITEM;
		} else if (contrastItem instanceof FlatCalcCostItem) {
			this.contrastType = ContrastResultType.FLATCALCCOSTITEM;
		} else if (contrastItem instanceof FlatSumCostItem) {
			this.contrastType = ContrastResultType.FLATSUMCOSTITEM;
		} else if (contrastItem instanceof SubCostDispItem) {
			this.contrastType = ContrastResultType.SUBCOSTDISPITEM;
		}
	}

	public void setSurplus(boolean surplus) {
    	this.surplus = surplus;
    }

	public ContrastResultType getContrastType() {
		return contrastType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isLost() {
		return lost;
	}

	public void setLost(boolean lost) {
		this.lost = lost;
	}
	
	/**
	 * A lost or surplus row has no counterpart to copy from, so it cannot be adjusted.
	 */
	public boolean isUnSupportAdjust(){
		if(lost || surplus){
			return true;
		}
		return false;
	}
}
