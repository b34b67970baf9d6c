package com.drametia.mole.uiutils.util.treenode;

public class TreeNode {
}
