/*
 * Stand-in for the host's listings of one speciality of a unit project.
 */
package com.drametia.atom.cost.business.project;

public class SpecListing extends GrpListing {
}
