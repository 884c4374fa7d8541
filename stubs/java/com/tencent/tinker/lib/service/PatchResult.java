package com.tencent.tinker.lib.service;

/** Stand-in for Tinker (not served): the outcome of applying a patch file. */
public class PatchResult {
    public boolean isSuccess;
    public String rawPatchFilePath;

    @Override
    public String toString() {
        return "PatchResult{isSuccess=" + isSuccess + ", rawPatchFilePath=" + rawPatchFilePath + "}";
    }
}
