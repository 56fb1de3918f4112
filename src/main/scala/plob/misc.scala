/*
 * Mirrors changed paths from inputDir into outputDir at the same relative location, deleting or
 * creating targets as needed, and returns the destinations followed by the original paths.
 */
package plob
import java.nio.file.StandardCopyOption._
import java.nio.file.LinkOption._
import java.nio.file._
import builders._

object Misc_Sync {
  // mirrors each changed path from inputDir into outputDir
  def apply(inputDir:Path, outputDir:Path):Builder={
     (apaths:Traversable[AnnotedPath])=> {        
        val mirrored = for( apath <- apaths) yield {
          val src = apath.path;
          // For example, inputDir /a, src /a/x/y.txt and outputDir /b give /b/x/y.txt.
          val dest = outputDir.resolve(inputDir.relativize(src));
          if( apath.change == Change.Deleted){
            Files.deleteIfExists(dest)
          } else if (src.toFile().isDirectory()){
        	  dest.toFile().mkdirs();
          } else{
            // Files.copy does not create missing parent directories.
            dest.toFile().getParentFile().mkdirs();
        	Files.copy(src, dest, REPLACE_EXISTING,COPY_ATTRIBUTES,NOFOLLOW_LINKS);	  
          }
          
          AnnotedPath( apath.change, dest)
        }
        
        mirrored ++ apaths
     }      
  }
}
