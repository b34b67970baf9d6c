/*
 * Stand-in for the host's document builder: creates a project for a cost rule and adds
 * sub-projects, unit projects and speciality listings to it.
 */
package com.drametia.atom.cost.extend.builder;

import java.io.IOException;

import com.drametia.atom.cost.business.exception.BusinessException;
import com.drametia.atom.cost.business.project.CostQuota;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.cost.business.project.SpecListing;
import com.drametia.atom.cost.business.project.SubProject;
import com.drametia.atom.cost.business.project.UnitProject;
import com.drametia.atom.transfer.project.model.ProjectDataModel;

public class DocumentDirector {

	public Project createProject(ProjectDataModel pdm, CostQuota costQuota) throws IOException, BusinessException {
		if (costQuota == null) {
			throw new BusinessException("没有计费规则，无法创建工程");
		}
		Project project = new Project();
		project.setName(pdm.getName());
		project.setCostQuotaName(costQuota.getName());
		project.setUnitCost(pdm.isUnitCost());
		project.setQuotaPricingType("定额计价".equals(pdm.getCalcType()));
		return project;
	}

	public SubProject addSubProject(Project project, String name, int index) {
		SubProject sub = new SubProject();
		sub.setName(name);
		project.add(index, sub);
		return sub;
	}

	public UnitProject addUnitProjectWithNoSpec(SubProject sub, String name, String unitType, Object major,
			Object template, int index) {
		UnitProject unit = new UnitProject();
		unit.setName(name);
		unit.getCondSet().setCond("单位工程类别", unitType);
		sub.add(index, unit);
		return unit;
	}

	public SpecListing addSpecListing(UnitProject unit, String name, int index) {
		SpecListing spec = new SpecListing();
		spec.setName(name);
		unit.add(index, spec);
		return spec;
	}
}
