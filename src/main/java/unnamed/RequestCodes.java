/*
 * Request codes for the camera, pick and crop actions.
 */
package unnamed;

public interface RequestCodes {
    int REQUEST_CODE_CAMERA = 10129;
    int REQUEST_CODE_PICK = 10102;
    int REQUEST_CODE_CROP = 10103;
}
