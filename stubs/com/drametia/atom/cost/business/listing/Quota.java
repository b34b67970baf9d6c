/*
 * Stand-in for the host's quota (norm) item under a listing.
 */
package com.drametia.atom.cost.business.listing;

public class Quota extends QtyCostItem {
}
