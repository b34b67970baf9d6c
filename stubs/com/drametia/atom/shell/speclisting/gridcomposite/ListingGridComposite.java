package com.drametia.atom.shell.speclisting.gridcomposite;

public class ListingGridComposite extends com.drametia.basic.ui.grid.BaseGridComposite {
}
