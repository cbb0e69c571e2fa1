/*
 * Three-level area tree: a province holds its cities, and each city holds its towns, with every
 * level carrying the id and name passed to BaseData plus an optional spelling string.
 */
package com.evberio.commonzp.entity;

import java.util.List;

public class Province extends BaseData {

	public List<City> cities;
	
	public Province(int id,String name){
		super(id,name);
	}
	public Province(){}
	
	/**
	 * City and Town are inner (non-static) classes, so creating one needs an enclosing Province
	 * instance, for example province.new City(id, name).
	 */
	public class City extends BaseData{
		private String spelling;
		public City(int id,String name){
			super(id, name);
		}
		public String getSpelling() {
			return spelling;
		}
		public void setSpelling(String spelling) {
			this.spelling = spelling;
		}
		
		/**
		 * Towns belonging to this city; left null until assigned by whoever builds the tree.
		 */
		public List<Town> towns;
	}
	public class Town extends BaseData{
		private String spelling;
		public Town(int id,String name){
			super(id, name);
		}
		public String getSpelling() {
			return spelling;
		}
		public void setSpelling(String spelling) {
			this.spelling = spelling;
		}
	}
	
	private String spelling;

	public String getSpelling() {
		return spelling;
	}
	public void setSpelling(String spelling) {
		this.spelling = spelling;
	}
}
