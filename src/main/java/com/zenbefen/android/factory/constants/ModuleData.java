package com.zenbefen.android.factory.constants;

/**
 * Base of the per-module key holders (MixMediaModuleData, ModSpotModuleData, ...), each listing
 * the attribute keys its module reads from the module's config map.
 */
public class ModuleData {
}
