/*
 * Orders model elements for the member lists built in AccessorGenerator, by a sort mode fixed at
 * construction. compare reads the mode and picks one of four keys, each with its own rule for
 * elements that lack the key; any other mode ranks all elements equal, leaving order unchanged
 * under a stable sort.
 */
package model.accessor;

import java.util.Comparator;
import java.util.Iterator;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElement3;

class MemberComparator
	implements Comparator
{
	
	
	private int sortMode;
	
	
	//constructor
	MemberComparator(int ii) {
		setup(ii);
	}
	
	
	/**
	 ** setup private fields
	 */
	private void setup(int fx) {
		setSortMode(fx);
		return;
	}
	
	
	/**
	 ** sets the sort mode
	 */
	private void setSortMode(int sm) {
		this.sortMode = sm;
	}
	
	
	/**
	 ** returns the sort mode set by setSortMode(int sm)
	 */
	private int getSortMode() {
		return this.sortMode;
	}
	
	
	/**
	 ** Compares two ModelElements according to the sort mode
	 ** (1 nickname, 2 visibility, 3 stereotypes, 4 column position)
	 */
	public int compare(Object oa, Object ob) {
    int rc = 0;
		ModelElement2 ma = (ModelElement2)oa;
    ModelElement2 mb = (ModelElement2)ob;
		int sm = getSortMode();
		// Blank or missing nicknames sort before named ones, and two named ones compare ignoring
		// case.
		if ( 1 == sm ) {
			String na = trimToNull(ma.getNickname());
			String nb = trimToNull(mb.getNickname());
			if ( na != null && nb != null ) {
				rc = na.compareToIgnoreCase(nb);
			} else if ( na != null ) {
				rc = 1;
			} else if ( nb != null ) {
				rc = -1;
			}
		} else if ( 2 == sm ) {
			String va = ma.getModelPropertyAsStringSelection("visibility");
			String vb = mb.getModelPropertyAsStringSelection("visibility");
			int rankA = visibilityRank(va);
			int rankB = visibilityRank(vb);
			// Ranks run from private (1) to public (5), so ascending order lists private first; an
			// unrecognised or missing visibility ranks 0 and comes before private.
			rc = rankA - rankB;
		} else if ( 3 == sm ) {
			String sa = stereotypeString(ma);
			String sb = stereotypeString(mb);
			// Elements with no stereotypes sort first; "<<entity>>" against "<<Entity>>" compares
			// as 0.
			if ( sa != null ) {
				if ( sb != null ) {
					rc = sa.compareToIgnoreCase(sb);
				} else {
					rc = 1;
				}
			} else if ( sb != null ) {
				rc = -1;
			}
		} else if ( 4 == sm ) {
			int i0 = columnIndex(ma);
			int i1 = columnIndex(mb);
			// Elements without a column index (-1) go after those with one, unlike the other modes
			// where a missing key sorts first.
			if ( i0 == -1 ) {
				if ( i1 != -1 ) {
					rc = 1;
				}
      } else if ( i1 == -1 ) {
				rc = -1;
			} else {
				rc = i0 - i1;
			}
		}
		return rc;
	}
	
	
	private String trimToNull(String name) {
    String result = name;
    if ( result != null ) {
      result = result.trim();
      if ( result.length() == 0 ) {
        result = null;
      }
    }
    return result;
	}
	
	
	private int visibilityRank(String vis) {
    int result = 0;
    if ( "private".equals(vis) ) {
      result = 1;
		} else if ( "package".equals(vis) ) {
			result = 2;
		} else if ( "protected".equals(vis) ) {
      result = 3;
		} else if ( "internal".equals(vis) ) {
			result = 4;
		} else if ( "public".equals(vis) ) {
			result = 5;
		}
    return result;
	}
	
	
	private String stereotypeString(ModelElement2 me) {
    String result = null;
		Iterator iter = me.getModelPropertyAsMetaModelElementCollection("stereotypes").metaModelElementIterator();
		if ( iter != null ) {
			StringBuffer buff = new StringBuffer();
			while ( iter.hasNext() ) {
				ModelElement3 me3 = (ModelElement3) iter.next();
				buff.append("<<");
				buff.append(me3.getNickname());
        buff.append(">>");
        buff.append(' ');
			}
			if ( buff.length() > 0 ) {
				// The dropped character is the space after the last stereotype, so nicknames "a"
				// and "b" yield "<<a>> <<b>>"; with no stereotypes the result stays null.
				result = buff.substring(0, buff.length() - 1);
			}
		}
		return result;
	}
	
	
	private int columnIndex(ModelElement2 me) {
    int result = -1;
    ModelElement2 oi = me.getModelPropertyAsCompositeMetaModelElement("ormDetail");
    if ( oi != null ) {
      ModelElement2 oii = oi.getModelPropertyAsMetaModelElement("columnModel");
      if ( oii != null ) {
        // The index is the column model's position among its parent's children.
        result = oii.getParent().indexOfChild(oii);
      }
    }
    return result;
	}
  
  
}
