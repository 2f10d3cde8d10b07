// Stands in for DevAppX's dev.utils.app.share.IPreference (not served): the code uses it only as a type.
package dev.utils.app.share;

public interface IPreference {
}
