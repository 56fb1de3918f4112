/*
 * Each builder runs an external command-line compiler over the incoming paths, given relative to
 * inputDir, writing into outputDir, and returns the incoming annotated paths with extra markers
 * prepended. The CoffeeScript builder turns any failure into an error marker, while the Jade
 * builder lets a failing run throw out of the builder.
 */
package plob
import java.nio.file._
import builders._
import sys.process._

object Compiler_CoffeeScript {

  def apply( inputDir:Path, outputDir:Path,
                options: Seq[String] = Nil ) :Builder ={        
        (apaths:Traversable[AnnotedPath]) => {
          var back = apaths.toList
          val files = toRelativeFilePaths(apaths, inputDir).toList
          val dest = outputDir.toFile;
          dest.mkdirs();
          val cmdline =Seq("coffee" ,
                           "-o", dest.getAbsolutePath) ++ options.toList ++ files
          // The command line is recorded before running, so the debug marker exists even when the
          // run fails; the quoting only affects the message.
          back = new AnnotedPath(Change.Modified,inputDir , Set(Marker("coffee", "cmdline :"+cmdline.mkString("'","' '","'"), Level.Debug))) :: back            
          try{
            // Runs with inputDir as the working directory so the relative file paths resolve; `!!`
            // throws on a nonzero exit code.
            val stdout = Process(cmdline,inputDir.toFile).!!
            println(stdout)   
          } catch{ case  e : Throwable => {
            e.printStackTrace()
            back = new AnnotedPath(Change.Modified,inputDir , Set(Marker("coffee", "%s:%s".format(e.getClass,e.getMessage), Level.Error))) :: back
          }				
          }		
          
          back
        } 
      }
    
}

object Compiler_Jade {

  def apply( inputDir:Path, outputDir:Path,
                options: Seq[String] = Nil ) :Builder ={        
        (apaths:Traversable[AnnotedPath]) => {
          var back = apaths.toList
          val files = toRelativeFilePaths(apaths, inputDir).toList
          val dest = outputDir.toFile;
          dest.mkdirs();
          val cmdline =Seq("jade" ,
                           "--out", dest.getAbsolutePath) ++ options.toList ++ files
          back = new AnnotedPath(Change.Modified,inputDir , Set(Marker("jade", "cmdline :"+cmdline.mkString("'","' '","'"), Level.Debug))) :: back            
          // With no try here, a nonzero exit throws out of the builder and the debug marker added
          // above is lost with it.
          val stdout = Process(cmdline,inputDir.toFile).!!
          println(stdout)          
          back
        } 
      }
    
}
