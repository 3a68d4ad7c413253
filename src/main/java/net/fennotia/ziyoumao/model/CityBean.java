package net.fennotia.ziyoumao.model;

/**
 * Element of the ApiCity/GetAllCitysByCountryId reply (a bare JSON array). No caller reads it.
 */
public class CityBean {
}
