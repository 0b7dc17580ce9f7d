package com.bralera.passenger.data.mine;

import java.io.File;

/**
 * Avatar upload sent as a multipart form (MainReqAction.updateMemberPhoto): the picture goes as
 * the file part "file"; the member is the one whose token the request carries.
 */
public class UpdateMemberPhotoRequest {

    /**
     * Held as a File, not bytes, so the picture has to stay on disk until the upload.
     */
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
