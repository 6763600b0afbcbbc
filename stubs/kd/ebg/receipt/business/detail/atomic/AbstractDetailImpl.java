// Stand-in for the host platform's base class of detail queries.
package kd.ebg.receipt.business.detail.atomic;

public abstract class AbstractDetailImpl implements IDetail {
}
