package dralabex.tags;

/**
 * Resource ids of one registered region: its name, its capital and the region (Land) it belongs
 * to.
 */
public class CountryEntry {
	private int provinceId;
	private int capitalId;
	private int regionId;

	public CountryEntry(CountryRegistry registry, int provinceId, int capitalId, int regionId) {
		this.provinceId = provinceId;
		this.capitalId = capitalId;
		this.regionId = regionId;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public int getCapitalId() {
		return capitalId;
	}

	public int getRegionId() {
		return regionId;
	}
}
