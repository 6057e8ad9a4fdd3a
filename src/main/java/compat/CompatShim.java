/*
 * Declares no members; all of its behavior comes from CompatShimBase.
 */
package compat;

import compatbase.CompatShimBase;

public class CompatShim extends CompatShimBase { }
